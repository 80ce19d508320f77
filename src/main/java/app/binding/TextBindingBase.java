/*
 * Holds one title view and the AudioAlarmViewModel variable that LivePreviewBinding binds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.device2.AudioAlarmViewModel;

public abstract class TextBindingBase extends ViewDataBinding {
    // views
    public final TextView titleView;

    // variables
    public AudioAlarmViewModel viewModel;

    public TextBindingBase(Object bindingComponent, View root,
                                   TextView titleView) {
        // Two observable slots, matching the pageLabel and model slots LivePreviewBinding uses.
        super(bindingComponent, root, 2);
        this.titleView = titleView;
    }

    public abstract void setViewModel(AudioAlarmViewModel viewModel);
}
