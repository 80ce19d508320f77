/*
 * Represents one channel as a menu row of view type 1 that shows a status icon and, when clicked,
 * asks over the event bus for a preview of that channel. setChannel moves statusListener from the
 * old channel's online and checked observables to the new channel's, so any later change to either
 * flag reruns refreshIcon. refreshIcon writes a drawable id into the inherited indexObservable.
 */
package app.device2;

import android.view.View;

import app.adapter.MenuItem2;
import app.adapter.MenuItemListener;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Menu entry for a single channel of a device.
 */
public final class ChannelItem extends MenuItem2 implements MenuItemListener, MultiItemEntity {
    public final androidx.databinding.ObservableField<String> title = new androidx.databinding.ObservableField<>("");
    /**
     * This is the row's own flag, separate from channel.checked, and refreshIcon does not read it;
     * DeviceItem.setChildrenExpanded writes it on every channel row under a device.
     */
    public final androidx.databinding.ObservableBoolean checked = new androidx.databinding.ObservableBoolean(false);
    public RSChannel channel;
    // Refreshes the status icon whenever an observed channel property changes
    public final androidx.databinding.Observable.OnPropertyChangedCallback statusListener = new androidx.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(androidx.databinding.Observable observable, int i) {
            refreshIcon();
        }
    };

    public ChannelItem(String name) {
        super(name);
        title.set(name);
    }

    @Override
    public int getItemType() {
        // Type 1 tells the multi-type adapter this is a channel row, while DeviceItem returns 0.
        return 1;
    }

    @Override
    public void onMenuItemClicked(View view, MenuItem2 item) {
        // Clicks on unbound or offline channels are ignored; otherwise the channel's primary key
        // tells listeners which channel to preview.
        if (channel != null && channel.online.get()) {
            EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StartPreviewChannel, channel.model.primaryKey));
        }
    }

    @Override
    public void onItemFocusChanged(View view, MenuItem2 item, boolean hasFocus) {}

    /**
     * Binds the channel; its online and checked flags then drive the status icon.
     */
    public void setChannel(RSChannel channel) {
        // Unhooking the previous channel first keeps a replaced channel from still refreshing this
        // row's icon.
        if (this.channel != null) {
            this.channel.online.removeOnPropertyChangedCallback(statusListener);
            this.channel.checked.removeOnPropertyChangedCallback(statusListener);
        }
        this.channel = channel;
        if (channel != null) {
            channel.online.addOnPropertyChangedCallback(statusListener);
            channel.checked.addOnPropertyChangedCallback(statusListener);
        }
        // Runs even for a null channel, so the icon matches the new binding at once.
        refreshIcon();
    }

    public void refreshIcon() {
        if (channel == null) {
            indexObservable.set(R.drawable.ic_channel_offline);
            return;
        }
        // A null or offline channel gets the offline icon, an online checked channel gets the
        // playing icon, and an online unchecked channel gets the online icon.
        if (channel.online.get()) {
            if (channel.checked.get()) {
                indexObservable.set(R.drawable.ic_channel_playing);
            } else {
                indexObservable.set(R.drawable.ic_channel_online);
            }
        } else {
            indexObservable.set(R.drawable.ic_channel_offline);
        }
    }
}
