/*
 * Wraps a channel as an indented playback menu row. The row label is the channel name taken at
 * construction, and level 1 places the row under its device row.
 */
package app.remoteplayback.ui;

import android.view.View;

import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.tv.model.data.RSChannel;

import playbackmenu.PlaybackMenuItem;

/**
 * A channel row (level 1) of the playback device list.
 */
public final class ChannelItemViewModel extends PlaybackMenuItem {
    public final RSChannel channel;
    /** The row's icon; shown. */
    public final ObservableField<Integer> visibility = new ObservableField<>(View.VISIBLE);

    public ChannelItemViewModel(RSChannel channel, PlaybackMenuItem.MenuItemListener listener) {
        // The name is read once here, so later changes to channelName do not reach the label. The
        // channel must not be null.
        super(channel.channelName.get(), 0, listener);
        this.channel = channel;
        this.level = 1;
    }
}
