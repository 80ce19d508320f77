package info;

import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.tv.model.data.RSChannel;

/**
 * The channel an item_channel row is bound to (variable 2): the channel's name is the title and
 * selected marks the icon.
 */
public class ChannelInfo {
    public final RSChannel channel;
    public final ObservableField<Boolean> selected = new ObservableField<>(false);

    public ChannelInfo(RSChannel channel) {
        this.channel = channel;
    }
}
