/*
 * Declares a frame, a seek bar and a value label, plus a PlaybackProgressModel variable, for a
 * playback progress layout; setViewModel() is left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.uisdk.widget.RSSeekBar;
import app.filemanager.PlaybackProgressModel;

public abstract class SeekBarBindingBase extends ViewDataBinding {
    // views
    public final FrameLayout frameLayout;
    public final RSSeekBar seekBar;
    public final TextView valueView;

    // variables
    public PlaybackProgressModel viewModel;

    public SeekBarBindingBase(Object bindingComponent, View root,
                                      FrameLayout frameLayout, RSSeekBar SeekBar, TextView Value) {
        // Four observable slots are reserved for a subclass to register fields in.
        super(bindingComponent, root, 4);
        this.frameLayout = frameLayout;
        this.seekBar = SeekBar;
        this.valueView = Value;
    }

    public abstract void setViewModel(PlaybackProgressModel viewModel);
}
