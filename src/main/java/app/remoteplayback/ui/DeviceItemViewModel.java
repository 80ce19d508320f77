/*
 * Wraps a recorder as a top-level playback menu row. The label is the device name taken at
 * construction, and level 0 puts the row above its channel rows.
 */
package app.remoteplayback.ui;

import android.view.View;

import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.tv.model.data.RSDevice;

import playbackmenu.PlaybackMenuItem;

/**
 * A device row (level 0) of the playback device list; its channels are the sub items.
 */
public final class DeviceItemViewModel extends PlaybackMenuItem {
    public final RSDevice device;
    /** The row's icon; shown. */
    public final ObservableField<Integer> visibility = new ObservableField<>(View.VISIBLE);

    public DeviceItemViewModel(RSDevice device, PlaybackMenuItem.MenuItemListener listener) {
        // The name is read once here, so a later rename does not update the row. The device must
        // not be null.
        super(device.deviceName.get(), 0, listener);
        this.device = device;
        this.level = 0;
    }
}
