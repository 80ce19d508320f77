/*
 * Represents a device as a top-level menu row of view type 0 whose sub-items are ChannelItem rows;
 * when no device is bound, the row instead acts as an entry of the live preview menu. A click
 * either requests a preview of the device or matches the entry's name against localized menu
 * strings and posts the matching action event, often closing the menu afterwards. setDevice hooks
 * statusListener onto the device's online flag so refreshIcon keeps the icon current. expand and
 * collapse push one flag down to every channel row.
 */
package app.device2;

import android.view.View;

import app.adapter.MenuItem2;
import app.adapter.MenuItemListener;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public final class DeviceItem extends MenuItem2 implements MenuItemListener, MultiItemEntity {

    /**
     * For rows with no device this must be a LiveMenuFragment, because onMenuItemClicked casts it
     * to that type.
     */
    public final PreviewActionHost host;
    public final androidx.databinding.ObservableField<String> title = new androidx.databinding.ObservableField<>("");
    /**
     * Only setExpanded writes this flag and isExpanded reads it; expand and collapse change
     * childrenExpanded instead.
     */
    public final androidx.databinding.ObservableBoolean expanded = new androidx.databinding.ObservableBoolean(false);
    public final androidx.databinding.ObservableBoolean childrenExpanded = new androidx.databinding.ObservableBoolean(false);
    public RSDevice device;
    // Refreshes the status icon whenever an observed device property changes
    public final androidx.databinding.Observable.OnPropertyChangedCallback statusListener = new androidx.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(androidx.databinding.Observable observable, int i) {
            refreshIcon();
        }
    };

    public DeviceItem(String name, PreviewActionHost host) {
        super(name);
        title.set(name);
        this.host = host;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public List<ChannelItem> getSubItems() {
        // This is an unchecked cast, so callers must add only ChannelItem entries as sub-items;
        // any other entry fails with a ClassCastException when it is read as a ChannelItem.
        return (List) subItems;
    }

    @Override
    public void onMenuItemClicked(View view, MenuItem2 item) {
        // A bound device that is offline ignores the click; only a bound online device posts
        // StartPreviewDevice with its primary key.
        if (device != null) {
            if (device.online.get()) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StartPreviewDevice, device.model.primaryKey));
            }
        } else {
            // Items without a device are entries of the live preview menu
            LiveMenuFragment fragment = (LiveMenuFragment) host;
            // Names are compared with the fragment's resource strings, so matching follows the
            // current locale; a name that matches none of them does nothing.
            if (fragment.getString(R.string.MENU_SNAPSHOT).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessLiveSnapshot));
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_RECORD).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessLiveRecord));
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_PTZ).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.OpenOrClosePTZView));
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_MAIN_STREAM).equals(item.name)) {
                // Each stream entry passes its stream type to the fragment's adapterHelper; a
                // JSONException is only printed, and the menu still closes.
                RSDefine.StreamType type = RSDefine.StreamType.MainStream;
                try {
                    fragment.adapterHelper.resolve(type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_SUB_STREAM).equals(item.name)) {
                RSDefine.StreamType type = RSDefine.StreamType.SubStream;
                try {
                    fragment.adapterHelper.resolve(type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_MOBILE_STREAM).equals(item.name)) {
                RSDefine.StreamType type = RSDefine.StreamType.MobileStream;
                try {
                    fragment.adapterHelper.resolve(type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_SOUND_CONTROL).equals(item.name)) {
                // The new state is the opposite of the fragment's soundOn. For example, when
                // soundOn is true, enable is false and the presenter becomes muted.
                boolean enable = !fragment.soundOn;
                AudioAlarmViewModel presenter = (AudioAlarmViewModel) fragment.helper;
                presenter.muted = !enable;
                // channelItem holds the current play window; the sound is applied only when a
                // window exists, while muted has already been updated either way.
                Object window = presenter.channelItem.get();
                if (window != null) {
                    ((LivePreviewController) window).setSound(enable);
                }
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_WHITE_LIGHT).equals(item.name)) {
                // The white light, alert and split entries leave the menu open, because they never
                // call popBackStackIfNeeded.
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessFloodLight));
            } else if (fragment.getString(R.string.MENU_ALERT).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessAlert));
            } else if (fragment.getString(R.string.MENU_FULL_SCREEN).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessFullScreen));
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_SPLIT_ONE).equals(item.name)) {
                // The integer is the number of play windows in the layout, for example 4 for the
                // four-way split.
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.SplitPlayWindows, 1));
            } else if (fragment.getString(R.string.MENU_SPLIT_FOUR).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.SplitPlayWindows, 4));
            } else if (fragment.getString(R.string.MENU_SPLIT_SIX).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.SplitPlayWindows, 6));
            } else if (fragment.getString(R.string.MENU_SPLIT_EIGHT).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.SplitPlayWindows, 8));
            } else if (fragment.getString(R.string.MENU_SPLIT_NINE).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.SplitPlayWindows, 9));
            } else if (fragment.getString(R.string.MENU_SPLIT_SIXTEEN).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.SplitPlayWindows, 16));
            } else if (fragment.getString(R.string.MENU_CLOSE_PREVIEW).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StopPreviewChannel));
                fragment.popBackStackIfNeeded();
            } else if (fragment.getString(R.string.MENU_CLOSE_ALL_PREVIEW).equals(item.name)) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StopAllPreviewChannel));
                fragment.popBackStackIfNeeded();
            }
        }
    }

    @Override
    public void onItemFocusChanged(View view, MenuItem2 item, boolean hasFocus) {}

    public boolean isExpanded() {
        return expanded.get();
    }

    public int getLevel() {
        return 0;
    }

    @Override
    public void expand() {
        // Expanding only checks the channel rows and sets childrenExpanded; expanded stays as it
        // was.
        setChildrenExpanded(true);
    }

    @Override
    public void collapse() {
        setChildrenExpanded(false);
    }

    /**
     * Binds the device; its online flag then drives the status icon.
     */
    public void setDevice(RSDevice device) {
        // Detaching from the previous device keeps it from refreshing this row after it has been
        // replaced.
        if (this.device != null) {
            this.device.online.removeOnPropertyChangedCallback(statusListener);
        }
        this.device = device;
        if (device != null) {
            device.online.addOnPropertyChangedCallback(statusListener);
        }
        refreshIcon();
    }

    public void refreshIcon() {
        // Unbound rows, meaning live preview menu entries, and offline devices both show the
        // offline device icon.
        if (device == null) {
            indexObservable.set(R.drawable.ic_device_offline);
            return;
        }
        if (device.online.get()) {
            indexObservable.set(R.drawable.ic_device_online);
        } else {
            indexObservable.set(R.drawable.ic_device_offline);
        }
    }

    public void setChildrenExpanded(boolean expand) {
        // With null or empty sub-items nothing changes, not even childrenExpanded. Null entries
        // are skipped, and every other entry is cast to ChannelItem and has its checked flag set
        // to the new state.
        if (this.subItems != null && !this.subItems.isEmpty()) {
            for (final MenuItem2 item : this.subItems) {
                if (item == null) continue;
                ((ChannelItem) item).checked.set(expand);
            }
            this.childrenExpanded.set(expand);
            this.childrenExpanded.set(expand);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded.set(expanded);
    }
}
