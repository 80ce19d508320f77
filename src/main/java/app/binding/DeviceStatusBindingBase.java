/*
 * Abstract data-binding holder for a remote-playback cell. It keeps the channel name, info text
 * and time icon views. DeviceStatusBindingImpl observes eleven values from the PlaybackViewModel
 * to fill them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.remoteplayback.ui.PlaybackViewModel;

/**
 * Holds the remote-playback cell's channel name, info text and time icon, and the PlaybackViewModel
 * that DeviceStatusBindingImpl shows in them.
 */
public abstract class DeviceStatusBindingBase extends ViewDataBinding {
    public final TextView channelNameText;
    public final TextView infoText;
    public final ImageView timeIcon;

    public PlaybackViewModel viewModel;

    public DeviceStatusBindingBase(Object bindingComponent, View root, TextView channelNameText, TextView infoText,
                                   ImageView timeIcon) {
        // Eleven observed slots, one per field of the view model and its ui state.
        super(bindingComponent, root, 11);
        this.channelNameText = channelNameText;
        this.infoText = infoText;
        this.timeIcon = timeIcon;
    }

    /**
     * Implemented by the subclass, which stores the model and schedules a rebind.
     */
    public abstract void setViewModel(PlaybackViewModel viewModel);
}
