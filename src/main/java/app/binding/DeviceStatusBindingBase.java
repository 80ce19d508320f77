package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.remoteplayback.ui.PlaybackViewModel;

/**
 * Holds the remote playback cell's views (remote_playback_video_view): the channel name, the
 * info text and the time icon. DeviceStatusBindingImpl keeps the other views and binds the cell's
 * PlaybackViewModel.
 */
public abstract class DeviceStatusBindingBase extends ViewDataBinding {
    // views
    public final TextView channelNameText;
    public final TextView infoText;
    public final ImageView timeIcon;
    public PlaybackViewModel viewModel;

    public DeviceStatusBindingBase(Object bindingComponent, View root, TextView channelNameText, TextView infoText, ImageView timeIcon) {
        super(bindingComponent, root, 11);
        this.channelNameText = channelNameText;
        this.infoText = infoText;
        this.timeIcon = timeIcon;
    }

    public abstract void setViewModel(PlaybackViewModel viewModel);
}
