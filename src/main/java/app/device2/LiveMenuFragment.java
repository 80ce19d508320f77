/*
 * Builds and maintains the live preview side menu. getMenuItems assembles a tree of device, basic
 * function, split screen and sound entries from the device repository and the current channel, and
 * updateMenuIcons refreshes icons and stream selection in place. The current channel comes from
 * the fragment arguments and is replaced on StartPreviewChannel bus events, which rebuild the
 * adapter's items. A shared property listener is attached to the channel's hidden and locked
 * fields in onResume and on a channel change, and detached in onStop and before a switch. Event
 * bus registration likewise spans onResume to onStop.
 */
package app.device2;

import android.os.Bundle;
import android.view.View;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;

import app.adapter.BaseMenuFragment;
import app.adapter.MenuItem2;
import app.adapter.MenuItemAdapter;
import app.adapter.MenuItemBindingAdapter;
import app.camview.control.StreamCodeResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * This instance is passed to every DeviceItem built here and to the adapter as their host.
 */
public class LiveMenuFragment extends BaseMenuFragment implements PreviewActionHost {

    public StreamCodeResolver adapterHelper;

    public RSChannel channel = null;

    public RateLaterListener helper;

    /**
     * When false, getMenuItems leaves out the main stream option; onCreate reads it from
     * arg_show_view, and SplitPlayWindows events update it.
     */
    public boolean showView = true;

    /**
     * Chooses the open or closed sound icon in getMenuItems; set from arg_sound_on, from
     * ProcessSound events, and by updateMenuIcons from soundViewModel.muted.
     */
    public boolean soundOn = false;
    /**
     * updateMenuIcons reads its muted flag for each sound control entry it finds.
     */
    public AudioAlarmViewModel soundViewModel;
    /**
     * Single list reused by every getMenuItems call: it is cleared and refilled, and the same
     * instance is returned, so a held reference changes on the next rebuild.
     */
    public final ArrayList<MenuItem2> menuItems = new ArrayList<>();

    /**
     * Chooses between the exit and enter full-screen icons in getMenuItems.
     */
    public boolean fullScreen = false;

    /**
     * Shared by both channel properties, so one remove call per property detaches it; any change
     * of hidden or locked refreshes the icons in place without rebuilding the tree.
     */
    public final androidx.databinding.Observable.OnPropertyChangedCallback propertyListener = new androidx.databinding.Observable.OnPropertyChangedCallback(){

        @Override
        public final void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
            if (sender.equals(channel.locked)) {
                updateMenuIcons(LiveMenuFragment.this);
            }
            if(sender.equals(channel.hidden)){
                updateMenuIcons(LiveMenuFragment.this);
            }
        }
    };

    /**
     * Walks the existing menu tree and updates icons and stream selection in place from current
     * state, so bound views change without a rebuild. Entries are matched by the same getString
     * names that getMenuItems uses to create them.
     */
    public static void updateMenuIcons(LiveMenuFragment fragment) {
        if (fragment.menuItems != null) {
            for (MenuItem2 mi : fragment.menuItems) {
                if (mi == null) {
                    continue;
                }
                if (fragment.getString(R.string.MENU_SOUND_CONTROL).equals(mi.name)) {
                    // muted gives the closed icon and sets soundOn to false. A later
                    // getMenuItems rebuild then also picks the closed icon, so the two stay in
                    // agreement.
                    if (fragment.soundViewModel.muted) {
                        mi.indexObservable.set(R.drawable.ic_audio_close);
                        fragment.soundOn = false;
                    } else {
                        mi.indexObservable.set(R.drawable.ic_audio_open);
                        fragment.soundOn = true;
                    }
                }
                if (fragment.getString(R.string.MENU_BASIC_FUNCTION).equals(mi.name)) {
                    if(mi.subItems ==  null){
                        continue;
                    }
                    // White light follows channel.hidden and alert follows channel.locked, the
                    // same fields getMenuItems reads when it first sets these icons.
                    for(MenuItem2 temp : mi.subItems) {
                        if (fragment.getString(R.string.MENU_WHITE_LIGHT).equals(temp.name)) {
                            // With no current channel these subitems keep their icons, and
                            // continue moves to the next subitem.
                            if(fragment.channel == null){
                                continue;
                            }
                            if (fragment.channel.hidden.get()) {
                                temp.indexObservable.set(R.drawable.ic_light_on);
                            } else {
                                temp.indexObservable.set(R.drawable.ic_light_close);
                            }
                        }
                        if (fragment.getString(R.string.MENU_ALERT).equals(temp.name)) {
                            if(fragment.channel == null){
                                continue;
                            }
                            if (fragment.channel.locked.get()) {
                                temp.indexObservable.set(R.drawable.ic_alarm_on);
                            } else {
                                temp.indexObservable.set(R.drawable.ic_alarm_close);
                            }
                        }
                        if (fragment.getString(R.string.MENU_STREAM).equals(temp.name)) {
                            if(fragment.channel == null){
                                continue;
                            }
                            // Example: with SubStream current, main is deselected, sub selected
                            // and mobile deselected, matching the flags getMenuItems sets.
                            RSDefine.StreamType currentStreamType = fragment.channel.streamType.get();
                            if(temp.subItems == null){continue;}
                            for(MenuItem2 streamItem : temp.subItems) {
                                if (fragment.getString(R.string.MENU_MAIN_STREAM).equals(streamItem.name)) {
                                    if(currentStreamType.equals(RSDefine.StreamType.MainStream))
                                        streamItem.selectedObservable.set(true);
                                    else
                                        streamItem.selectedObservable.set(false);
                                    // After a name matches, continue skips the remaining name
                                    // checks for this stream item.
                                    continue;

                                }
                                if (fragment.getString(R.string.MENU_SUB_STREAM).equals(streamItem.name)) {
                                    if(currentStreamType.equals(RSDefine.StreamType.SubStream))
                                        streamItem.selectedObservable.set(true);
                                    else
                                        streamItem.selectedObservable.set(false);
                                    continue;
                                }
                                if (fragment.getString(R.string.MENU_MOBILE_STREAM).equals(streamItem.name)) {
                                    if(currentStreamType.equals(RSDefine.StreamType.MobileStream))
                                        streamItem.selectedObservable.set(true);
                                    else
                                        streamItem.selectedObservable.set(false);
                                }
                            }
                        }
                    }
                }
            }
            fragment.createAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Needs arguments to be set. A channel id of 0, or a missing arg_rschannel, leaves channel
     * null, and getMenuItems then builds the menu without channel-specific entries.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long channelId = getArguments().getLong("arg_rschannel", 0L);
        if (channelId != 0) {
            channel = DeviceRepository.INSTANCE.findChannel(channelId);
        }
        // A missing key defaults to 1; any other value hides the main stream option.
        this.showView = (getArguments().getInt("arg_show_view", 1) == 1);
        this.soundOn = (getArguments().getBoolean("arg_sound_on"));
    }

    /**
     * Delivered on the main thread while registered, from onResume to onStop; events that arrive
     * once the fragment has no activity are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ActionEvent event) {
        if (getActivity() == null) {
            return;
        }

        // The listener moves from the old channel to the new one before the rebuild, so later
        // hidden and locked changes refresh icons for the channel now shown.
        if (RSDefine.ActionEventType.StartPreviewChannel.equals(event.type)) {
            // event.data must be a Long here; the cast unboxes it and throws for any other type.
            long channelId = (long) event.data;
            if (channel != null) {
                channel.hidden.removeOnPropertyChangedCallback(this.propertyListener);
                channel.locked.removeOnPropertyChangedCallback(this.propertyListener);
            }
            channel = DeviceRepository.INSTANCE.findChannel(channelId);
            if (channel != null) {
                channel.hidden.addOnPropertyChangedCallback(this.propertyListener);
                channel.locked.addOnPropertyChangedCallback(this.propertyListener);
            }
            // The shared list's contents are copied into the adapter's own list, which is cleared
            // first so entries are not duplicated.
            ArrayList<MenuItem2> items = (ArrayList<MenuItem2>) getMenuItems();
            MenuItemAdapter menuAdapter = this.adapter;
            menuAdapter.items.clear();
            menuAdapter.items.addAll(items);
            menuAdapter.notifyDataSetChanged();
            // entry 0 is the device list
            hideSubMenu(getMenuItems().get(0));
        } else if(RSDefine.ActionEventType.SplitPlayWindows.equals(event.type)) {
            // event.data must be an Integer: 1 shows the main stream option, and any other value,
            // such as 4, hides it.
            if((int)event.data == 1) {
                showView = true;
            } else {
                showView = false;
            }
            ArrayList<MenuItem2> items = (ArrayList<MenuItem2>) getMenuItems();
            MenuItemAdapter menuAdapter = this.adapter;
            menuAdapter.items.clear();
            menuAdapter.items.addAll(items);
            menuAdapter.notifyDataSetChanged();
        }else if(RSDefine.ActionEventType.ProcessSound.equals(event.type)){
            // event.data must be a Boolean; the rebuild then picks the sound icon from it.
            soundOn = (boolean)event.data;

            ArrayList<MenuItem2> items = (ArrayList<MenuItem2>) getMenuItems();
            MenuItemAdapter menuAdapter = this.adapter;
            menuAdapter.items.clear();
            menuAdapter.items.addAll(items);
            menuAdapter.notifyDataSetChanged();
            // entry 3 is the sound control
            hideSubMenu(getMenuItems().get(3));
        }
    }

    /**
     * Takes focus for the menu view, then registers for bus events and reattaches the channel
     * listener, undoing what onStop does.
     */
    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        if(view != null) {
            view.requestFocus();
        }
        registerEventBus();
        // On each resume the listener is removed and then added, on both properties. onStop
        // repeats only the removes.
        if (channel != null) {
            channel.hidden.removeOnPropertyChangedCallback(this.propertyListener);
            channel.locked.removeOnPropertyChangedCallback(this.propertyListener);
        }
        if(channel != null) {
            channel.hidden.addOnPropertyChangedCallback(this.propertyListener);
            channel.locked.addOnPropertyChangedCallback(this.propertyListener);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Unregisters from the bus and detaches the channel listener, so neither events nor property
     * changes reach the fragment until onResume.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (channel != null) {
            channel.hidden.removeOnPropertyChangedCallback(this.propertyListener);
            channel.locked.removeOnPropertyChangedCallback(this.propertyListener);
        }
    }

    @Override
    public final String getFragmentTag() {
        return "LiveMenuFragment";
    }


    /**
     * The isRegistered check matters because EventBus throws when the same subscriber registers
     * twice, and onResume calls this on every resume.
     */
    @Override
    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each call returns a new adapter over an empty list, with this fragment as its host.
     */
    @Override
    public final MenuItemAdapter createAdapter() {
        return new MenuItemBindingAdapter(new ArrayList<>(), this);
    }

    /**
     * Rebuilds the whole tree from the repository and current state. The top-level order is fixed:
     * device list at 0, basic function at 1, split screen at 2 and sound control at 3; Event
     * relies on indices 0 and 3.
     */
    @Override
    public final List<MenuItem2> getMenuItems() {

        menuItems.clear();

        ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
        items.clear();
        List<DeviceItem> deviceItems = null;
        List<RSDevice> devices = DeviceRepository.INSTANCE.devices;
        // A null or empty device list still yields a device entry, with no children.
        if (devices == null || devices.size() == 0) {
            deviceItems = Collections.emptyList();
        } else {
            deviceItems = new ArrayList<>();
            for (int i = 0; i < devices.size(); i++) {
                RSDevice device = devices.get(i);
                DeviceItem deviceItem = new DeviceItem(device.deviceName.get(), this);

                if (device.channels != null && device.channels.size() > 0) {
                    for (int j = 0; j < device.channels.size(); j++) {
                        // This local channel shadows the field: inside the loop it is the device's
                        // channel, not the current one.
                        RSChannel channel = device.channels.get(j);
                        // Each channel becomes a child of its device item and points back to it as
                        // parent.
                        ChannelItem channelItem = new ChannelItem(channel.channelName.get());
                        channelItem.setChannel(channel);
                        channelItem.setParent(deviceItem);
                        deviceItem.subItems.add(channelItem);
                    }
                }
                deviceItem.setDevice(device);
                deviceItems.add(deviceItem);
            }
        }

        items.addAll(deviceItems);
        MenuItem2 i0 = new MenuItem2(getString(R.string.MENU_DEVICE));

        i0.indexObservable.set(R.drawable.ic_device_list);

        // Device items are reparented under the device list entry before being added as its
        // children.
        for (MenuItem2 item : items) {
            item.setParent(i0);
        }
        i0.subItems.addAll(items);
        menuItems.add(i0);

        MenuItem2 i1 = new MenuItem2(getString(R.string.MENU_BASIC_FUNCTION));

        i1.indexObservable.set(R.drawable.ic_basefunction);

        MenuItem2 i2 = new DeviceItem(getString(R.string.MENU_SNAPSHOT), this);
        i2.indexObservable.set(R.drawable.ic_screenshot);
        i2.setParent(i1);
        i1.subItems.add(i2);


        MenuItem2 i3 = new DeviceItem(getString(R.string.MENU_RECORD), this);

        i3.indexObservable.set(R.drawable.ic_record);

        i3.setParent(i1);
        i1.subItems.add(i3);

        // White light is added only when the channel supportsIntercom, and its icon follows
        // channel.hidden.
        if (channel != null) {
            if (channel.supportsIntercom()) {
                MenuItem2 i9 = new DeviceItem(getString(R.string.MENU_WHITE_LIGHT), this);

                i9.indexObservable.set(channel.hidden.get() ? R.drawable.ic_light_on : R.drawable.ic_light_close);

                i9.setParent(i1);
                i1.subItems.add(i9);
            }
        }

        // Alert is added only when the channel supportsAudio, and its icon follows channel.locked.
        if (channel != null && channel.supportsAudio()) {
            MenuItem2 i7 = new DeviceItem(getString(R.string.MENU_ALERT), this);
            i7.indexObservable.set(channel.locked.get() ? R.drawable.ic_alarm_on : R.drawable.ic_alarm_close);
            i7.setParent(i1);
            i1.subItems.add(i7);
        }

        // PTZ needs a current channel that is online, on a device without the control flag, and
        // with no motion detected; otherwise hasPtz stays false.
        boolean hasPtz = false;
        if (channel != null) {
            if (channel.online.get() &&
                    !channel.device.hasControlFlag() && !channel.motionDetected.get()) {
                // HTTP devices decide from channelAbility, and a null ability object means no PTZ.
                if (channel.device.isHttpProtocol()) {
                    hasPtz = channel.channelAbility != null && channel.channelAbility.hasPtz();
                } else {
                    RSDefine.RSDeviceType deviceType = channel.device.deviceType;
                    JSONObject deviceConnection = channel.device.deviceJson;
                    // Without deviceJson no PTZ entry is added; IPC, NVR and MDVR each use their
                    // own rule, and any other type gets PTZ.
                    if (deviceConnection != null) {
                        // optInt gives 0 for a missing key, so an IPC whose JSON lacks
                        // PtzHiddenFlag shows PTZ.
                        int ptzHiddenFlag = deviceConnection.optInt("PtzHiddenFlag");
                        if (deviceType == RSDefine.RSDeviceType.IPC) {
                            hasPtz = ptzHiddenFlag == 0;
                        } else if (deviceType == RSDefine.RSDeviceType.NVR || deviceType == RSDefine.RSDeviceType.MDVR) {
                            JSONObject abilityJson = channel.abilityJson;
                                // Example: Abilities 1024 has bit 10 set, so PTZ is shown. With
                                // Abilities 0, channel index 2 and AnalogChNum 4, PTZ is also
                                // shown, since 2 < 4. Ability data not yet loaded counts as 0.
                                long ability = abilityJson != null ? abilityJson.optLong("Abilities") : 0;
                                // A missing AnalogChNum reads as 0, so no channel counts as analog
                                // and only bit 10 decides.
                                int analogChannelNum = deviceConnection.optInt("AnalogChNum");
                                // analog channels, or bit 10 of the abilities, allow PTZ
                                hasPtz = channel.model.channelNo < analogChannelNum || (ability >> 10 & 1) == 1;
                        } else {
                            hasPtz = true;
                        }
                    }
                }
            }
        }
        if (hasPtz) {
            MenuItem2 i6 = new DeviceItem(getString(R.string.MENU_PTZ), this);
            i6.indexObservable.set(R.drawable.ic_ptz);
            i6.setParent(i1);
            i1.subItems.add(i6);
        }

        // The stream entry is always present; without a current channel it has no children.
        MenuItem2 i11 = new DeviceItem(getString(R.string.MENU_STREAM), this);
        i11.indexObservable.set(R.drawable.ic_streamcontrol);
        if (channel != null) {
            List<RSDefine.StreamType> streamTypes = channel.getStreamTypes();
            RSDefine.StreamType currentStreamType = channel.streamType.get();
            // Main stream is offered only when showView is true; sub and mobile depend only on the
            // channel's stream types.
            if(showView) {
                if (streamTypes.contains(RSDefine.StreamType.MainStream)) {
                    MenuItem2 streamSubMain = new DeviceItem(getString(R.string.MENU_MAIN_STREAM), this);
                    streamSubMain.indexObservable.set(R.drawable.ic_main_stream);
                    // Selected only for the stream type the channel plays now; updateMenuIcons
                    // keeps this flag current later.
                    streamSubMain.selectedObservable.set(currentStreamType.equals(RSDefine.StreamType.MainStream));
                    streamSubMain.setParent(i11);
                    i11.subItems.add(streamSubMain);
                }
            }
            if (streamTypes.contains(RSDefine.StreamType.SubStream)) {
                MenuItem2 streamSubSub = new DeviceItem(getString(R.string.MENU_SUB_STREAM), this);
                streamSubSub.indexObservable.set(R.drawable.ic_sub_stream);
                streamSubSub.selectedObservable.set(currentStreamType.equals(RSDefine.StreamType.SubStream));
                streamSubSub.setParent(i11);
                i11.subItems.add(streamSubSub);
            }
            if (streamTypes.contains(RSDefine.StreamType.MobileStream)) {
                MenuItem2 streamSubMobile = new DeviceItem(getString(R.string.MENU_MOBILE_STREAM), this);
                streamSubMobile.indexObservable.set(R.drawable.ic_mobile_stream);
                streamSubMobile.selectedObservable.set(currentStreamType.equals(RSDefine.StreamType.MobileStream));
                streamSubMobile.setParent(i11);
                i11.subItems.add(streamSubMobile);
            }
        }
        // Basic function children end up in this order: snapshot, record, then the optional white
        // light, alert and PTZ, then stream, full screen, close preview and close all.
        i11.setParent(i1);
        i1.subItems.add(i11);

        MenuItem2 i4 = new DeviceItem(getString(R.string.MENU_FULL_SCREEN), this);

        i4.indexObservable.set(this.fullScreen ? R.drawable.ic_exitfullscreen : R.drawable.ic_fullscreen);

        i4.setParent(i1);
        i1.subItems.add(i4);

        MenuItem2 i10 = new DeviceItem(getString(R.string.MENU_CLOSE_PREVIEW), this);

        i10.indexObservable.set(R.drawable.ic_close);

        i10.setParent(i1);
        i1.subItems.add(i10);

        MenuItem2 i5 = new DeviceItem(getString(R.string.MENU_CLOSE_ALL_PREVIEW), this);

        i5.indexObservable.set(R.drawable.ic_close_all);

        i5.setParent(i1);
        i1.subItems.add(i5);

        menuItems.add(i1);

        // Split screen has six children, for one, four, six, eight, nine and sixteen windows, in
        // that order.
        MenuItem2 i8 = new DeviceItem(getString(R.string.MENU_SPLIT_SCREEN), this);

        i8.indexObservable.set(R.drawable.ic_splitscreen);

        MenuItem2 i88 = new DeviceItem(getString(R.string.MENU_SPLIT_ONE), this);

        i88.indexObservable.set(R.drawable.ic_split1);

        i88.setParent(i8);
        i8.subItems.add(i88);

        MenuItem2 i89 = new DeviceItem(getString(R.string.MENU_SPLIT_FOUR), this);

        i89.indexObservable.set(R.drawable.ic_splitscreen);

        i89.setParent(i8);
        i8.subItems.add(i89);

        MenuItem2 i810 = new DeviceItem(getString(R.string.MENU_SPLIT_SIX), this);

        i810.indexObservable.set(R.drawable.ic_split6);

        i810.setParent(i8);
        i8.subItems.add(i810);

        MenuItem2 i811 = new DeviceItem(getString(R.string.MENU_SPLIT_EIGHT), this);

        i811.indexObservable.set(R.drawable.ic_split8);

        i811.setParent(i8);
        i8.subItems.add(i811);

        MenuItem2 i812 = new DeviceItem(getString(R.string.MENU_SPLIT_NINE), this);

        i812.indexObservable.set(R.drawable.ic_split9);

        i812.setParent(i8);
        i8.subItems.add(i812);

        MenuItem2 i813 = new DeviceItem(getString(R.string.MENU_SPLIT_SIXTEEN), this);
        i813.indexObservable.set(R.drawable.ic_split16);
        i813.setParent(i8);
        i8.subItems.add(i813);
        menuItems.add(i8);

        MenuItem2 i7;
        // soundOn picks the open icon. This is the inverse of muted as set in
        // updateMenuIcons.
        if (soundOn) {
            i7 = new DeviceItem(getString(R.string.MENU_SOUND_CONTROL), this);
            i7.indexObservable.set(R.drawable.ic_audio_open);
        }else{
            i7 = new DeviceItem(getString(R.string.MENU_SOUND_CONTROL), this);
            i7.indexObservable.set(R.drawable.ic_audio_close);
        }

        // Sound control is added last, so it sits at index 3, where the ProcessSound handler
        // expects it.
        menuItems.add(i7);

        // Returns the field itself, not a copy.
        return menuItems;
    }

}
