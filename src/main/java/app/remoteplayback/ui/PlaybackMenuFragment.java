/*
 * Builds and maintains the remote-playback options menu. getMenuItems assembles a tree of
 * PlaybackMenuItem objects: basic functions (with a nested stream-type list), audio, synchronized
 * playback, a record-type filter and a time-bar unit. refreshMenuItems then sets icons and
 * selection from the shared PlaybackViewModel, the timeBarType and fullScreen fields, and two
 * saved boolean preferences. Those three fields are read while the tree is built, so the host
 * assigns them before the menu is shown. Clicks come back through onMenuItemClicked, which turns
 * each item id into an ActionEvent on the default EventBus and, for mode choices, closes the menu
 * with popBackStackIfNeeded.
 */
package app.remoteplayback.ui;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.uisdk.timebar.ScalerTimeBar;
import com.tencent.mars.xlog.Log;

import app.adapter.BaseMenuFragment;
import app.adapter.MenuItem2;
import app.adapter.MenuItemAdapter;
import app.adapter.MenuItemBindingAdapter;
import org.greenrobot.eventbus.EventBus;
import playbackmenu.PlaybackMenuItem;
import app.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程回放菜单界面
 *
 */
public class PlaybackMenuFragment extends BaseMenuFragment implements PlaybackMenuItem.MenuItemListener {
    /**
     * Player state that the menu reads. While it is null, the stream-type submenu gets no children
     * and refreshMenuItems returns at once, so no icon or selection is updated.
     */
    public PlaybackViewModel playbackState;
    /**
     * Current time-bar scale used to mark one time-unit entry. A null value leaves every time-unit
     * entry's selection untouched.
     */
    public ScalerTimeBar.TimeScale timeBarType;
    /**
     * Chooses the enter or exit icon for the full-screen entry. Only refreshMenuItems reads it,
     * and nothing in this class changes it after the host sets it.
     */
    public boolean fullScreen;
    /**
     * Top level of the tree from the last getMenuItems call, stored as a raw list of
     * PlaybackMenuItem. refreshMenuItems walks this field rather than a parameter.
     */
    public ArrayList menuItems;

    /**
     * Linear search that returns the first item with a matching id. It returns null for a null
     * list or when nothing matches, and skips null entries. It looks at one level only: searching
     * the top-level list for PLAYBACK_RECORD returns null, while searching baseFunc.subItems finds
     * it.
     */
    public static PlaybackMenuItem findItemById(int id, ArrayList menuItems) {
        if (menuItems == null) return null;
        // Unchecked cast: an element that is not a PlaybackMenuItem throws ClassCastException
        // here.
        for (PlaybackMenuItem item : (ArrayList<PlaybackMenuItem>) menuItems) {
            if (item == null) continue;
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final String getFragmentTag() {
        return "PlaybackMenuFragment";
    }

    /**
     * getView is null before onCreateView and after the view is destroyed; in those cases the call
     * does nothing.
     */
    public final void requestMenuFocus() {
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The menu opened by a held OK takes the remote's keys
        requestMenuFocus();
    }

    /**
     * Dispatches on the clicked item's id; any MenuItem2 that is not a PlaybackMenuItem fails the
     * cast. Submenu headers such as base function, stream type, record type and time unit have no
     * case, so clicking them posts nothing. Snapshot, record, fast, slow, pause and single-frame
     * keep the menu open. The other handled entries also call popBackStackIfNeeded.
     */
    @Override
    public final void onMenuItemClicked(MenuItem2 item) {
        if (item == null) return;
        Log.e("PlaybackMenuFragment", "onPlaybackMenuItemClicked: " + item.name);
        switch (((PlaybackMenuItem) item).id) {
            case R.string.PLAYBACK_SNAPSHOT:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlaybackSnapshot));
                break;
            case R.string.PLAYBACK_RECORD:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlaybackRecord));
                break;
            case R.string.PLAYBACK_STREAM_TYPE_MAIN:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlayMainStream));
                popBackStackIfNeeded();
                break;
            case R.string.PLAYBACK_STREAM_TYPE_SUB:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlaySubStream));
                popBackStackIfNeeded();
                break;
            case R.string.PLAYBACK_FAST:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlayFast));
                break;
            case R.string.PLAYBACK_SLOW:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlaySlow));
                break;
            case R.string.PLAYBACK_PAUSE:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlayPause));
                break;
            case R.string.PLAYBACK_SINGLE_FRAME:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessPlaySingleFrame));
                break;
            case R.string.PLAYBACK_FULL_SCREEN:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessFullScreen));
                popBackStackIfNeeded();
                break;
            // The braces scope openAudio to this case. The preference is flipped before
            // ProcessSound is posted, so any code reading configOpenAudio after the post sees the
            // new value. For example, a stored false becomes true. refreshMenuItems reads the same
            // key for the audio icon.
            case R.string.PLAYBACK_VOICE_CONTROL: {
                boolean openAudio = SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configOpenAudio", false);
                SharedPrefs.putBooleanPref(DallaTiaApplication.instance, "configOpenAudio", !openAudio);
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessSound));
                popBackStackIfNeeded();
                break;
            }
            case R.string.PLAYBACK_SYNC_PLAYBACK:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessSynchPlay));
                popBackStackIfNeeded();
                break;
            // Record-type entries use numeric codes as their ids, and the same code is passed as
            // the event argument. -1 is the id that getMenuItems gives the entry labelled with the
            // "all" string.
            case -1:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessRecordType, -1));
                popBackStackIfNeeded();
                break;
            case 1:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessRecordType, 1));
                popBackStackIfNeeded();
                break;
            case 4:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessRecordType, 4));
                popBackStackIfNeeded();
                break;
            case 2:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessRecordType, 2));
                popBackStackIfNeeded();
                break;
            case 8:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessRecordType, 8));
                popBackStackIfNeeded();
                break;
            case 128:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessRecordType, 128));
                popBackStackIfNeeded();
                break;
            // Each time-unit entry posts the matching TimeScale constant as the event argument,
            // the same values refreshMenuItems compares with timeBarType.
            case R.string.PLAYBACK_TIME_UNIT_5_MIN:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessTimeUnit, ScalerTimeBar.TimeScale.type_unitScale_5_min));
                popBackStackIfNeeded();
                break;
            case R.string.PLAYBACK_TIME_UNIT_15_MIN:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessTimeUnit, ScalerTimeBar.TimeScale.type_unitScale_15_min));
                popBackStackIfNeeded();
                break;
            case R.string.PLAYBACK_TIME_UNIT_30_MIN:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessTimeUnit, ScalerTimeBar.TimeScale.type_unitScale_30_min));
                popBackStackIfNeeded();
                break;
            case R.string.PLAYBACK_TIME_UNIT_1_HOUR:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessTimeUnit, ScalerTimeBar.TimeScale.type_unitScale_1_hour));
                popBackStackIfNeeded();
                break;
            case R.string.PLAYBACK_TIME_UNIT_2_HOUR:
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessTimeUnit, ScalerTimeBar.TimeScale.type_unitScale_2_hour));
                popBackStackIfNeeded();
                break;
        }
    }

    public final void onMenuHidden() {
        // 不需要处理
    }

    /**
     * The adapter starts with an empty list and this fragment as its click listener.
     */
    @Override
    public final MenuItemAdapter createAdapter() {
        return new MenuItemBindingAdapter(new ArrayList<>(), this);
    }

    /**
     * Builds a new tree on every call. The top-level order is base function, voice control, sync
     * playback, record type, time unit. Every item gets this fragment as its listener, so clicks
     * at any depth reach onMenuItemClicked.
     */
    @Override
    public final List<MenuItem2> getMenuItems() {
        ArrayList items = new ArrayList();
        // 基础功能子菜单
        PlaybackMenuItem baseFunc = new PlaybackMenuItem(getString(R.string.PLAYBACK_BASE_FUNCTION), R.string.PLAYBACK_BASE_FUNCTION, this);
        PlaybackMenuItem snapShot = new PlaybackMenuItem(getString(R.string.PLAYBACK_SNAPSHOT), R.string.PLAYBACK_SNAPSHOT, this);
        snapShot.icon.set(R.drawable.ic_screenshot);
        baseFunc.addSubItem(snapShot);
        PlaybackMenuItem record = new PlaybackMenuItem(getString(R.string.PLAYBACK_RECORD), R.string.PLAYBACK_RECORD, this);
        record.icon.set(R.drawable.ic_record);
        baseFunc.addSubItem(record);
        PlaybackMenuItem streamType = new PlaybackMenuItem(getString(R.string.PLAYBACK_STREAM_TYPE), R.string.PLAYBACK_STREAM_TYPE, this);
        // Without playbackState the stream-type entry is still added, but with no sub-entries.
        if (playbackState != null) {
            PlaybackMenuItem main = new PlaybackMenuItem(getString(R.string.PLAYBACK_STREAM_TYPE_MAIN), R.string.PLAYBACK_STREAM_TYPE_MAIN, this);
            streamType.addSubItem(main);

            // Null-safe walk from item to channel to device. The sub-stream entry is offered only
            // when the device's pageControlEnabled is true; otherwise only the main stream is
            // listed.
            boolean isPageControlEnabled = playbackState.playbackInfo.item != null
                    && playbackState.playbackInfo.item.channel != null
                    && playbackState.playbackInfo.item.channel.device != null
                    && playbackState.playbackInfo.item.channel.device.pageControlEnabled;
            if (isPageControlEnabled) {
                PlaybackMenuItem sub = new PlaybackMenuItem(getString(R.string.PLAYBACK_STREAM_TYPE_SUB), R.string.PLAYBACK_STREAM_TYPE_SUB, this);
                streamType.addSubItem(sub);
            }
        }
        streamType.icon.set(R.drawable.ic_streamcontrol);
        baseFunc.addSubItem(streamType);
        PlaybackMenuItem fast = new PlaybackMenuItem(getString(R.string.PLAYBACK_FAST), R.string.PLAYBACK_FAST, this);
        fast.icon.set(R.drawable.ic_play_fast);
        baseFunc.addSubItem(fast);
        PlaybackMenuItem slow = new PlaybackMenuItem(getString(R.string.PLAYBACK_SLOW), R.string.PLAYBACK_SLOW, this);
        slow.icon.set(R.drawable.ic_play_slow);
        baseFunc.addSubItem(slow);
        PlaybackMenuItem pause = new PlaybackMenuItem(getString(R.string.PLAYBACK_PAUSE), R.string.PLAYBACK_PAUSE, this);
        pause.icon.set(R.drawable.ic_play_pause);
        baseFunc.addSubItem(pause);
        PlaybackMenuItem singleFrame = new PlaybackMenuItem(getString(R.string.PLAYBACK_SINGLE_FRAME), R.string.PLAYBACK_SINGLE_FRAME, this);
        singleFrame.icon.set(R.drawable.ic_play_single);
        baseFunc.addSubItem(singleFrame);
        PlaybackMenuItem fullScreen = new PlaybackMenuItem(getString(R.string.PLAYBACK_FULL_SCREEN), R.string.PLAYBACK_FULL_SCREEN, this);
        fullScreen.icon.set(R.drawable.ic_fullscreen);
        baseFunc.addSubItem(fullScreen);
        baseFunc.icon.set(R.drawable.ic_basefunction);
        items.add(baseFunc);
        // 声音控制
        PlaybackMenuItem voiceControl = new PlaybackMenuItem(getString(R.string.PLAYBACK_VOICE_CONTROL), R.string.PLAYBACK_VOICE_CONTROL, this);
        // This is only a starting icon; refreshMenuItems replaces it from configOpenAudio when
        // playbackState is set.
        voiceControl.icon.set(R.drawable.ic_audio_close);
        items.add(voiceControl);
        // 远程同步回放
        PlaybackMenuItem synchPlayback = new PlaybackMenuItem(getString(R.string.PLAYBACK_SYNC_PLAYBACK), R.string.PLAYBACK_SYNC_PLAYBACK, this);
        synchPlayback.icon.set(R.drawable.ic_play_synch);
        items.add(synchPlayback);
        // 录像类型子菜单
        PlaybackMenuItem recordType = new PlaybackMenuItem(getString(R.string.PLAYBACK_RECORD_TYPE), R.string.PLAYBACK_RECORD_TYPE, this);
        // These ids are numeric codes, not string resources. onMenuItemClicked matches them with
        // literal cases, and refreshMenuItems compares them with the item's recordType.
        PlaybackMenuItem all = new PlaybackMenuItem(getString(R.string.PLAYBACK_TOOLBAR_RECORD_ALL), -1, this);
        recordType.addSubItem(all);
        PlaybackMenuItem normal = new PlaybackMenuItem(getString(R.string.PLAYBACK_TOOLBAR_RECORD_NORMAL), 1, this);
        recordType.addSubItem(normal);
        PlaybackMenuItem motion = new PlaybackMenuItem(getString(R.string.PLAYBACK_TOOLBAR_RECORD_MOTION), 4, this);
        recordType.addSubItem(motion);
        PlaybackMenuItem alarm = new PlaybackMenuItem(getString(R.string.PLAYBACK_TOOLBAR_RECORD_ALARM), 2, this);
        recordType.addSubItem(alarm);
        PlaybackMenuItem io = new PlaybackMenuItem(getString(R.string.PLAYBACK_TOOLBAR_RECORD_IO), 8, this);
        recordType.addSubItem(io);
        PlaybackMenuItem intelligent = new PlaybackMenuItem(getString(R.string.PLAYBACK_TOOLBAR_RECORD_INTELLIECT), 128, this);
        recordType.addSubItem(intelligent);
        recordType.icon.set(R.drawable.ic_recordtype);
        items.add(recordType);

        // 时间单位子菜单
        PlaybackMenuItem timeUnit = new PlaybackMenuItem(getString(R.string.PLAYBACK_TIME_UNIT), R.string.PLAYBACK_TIME_UNIT, this);
        PlaybackMenuItem unit5Min = new PlaybackMenuItem(getString(R.string.PLAYBACK_TIME_UNIT_5_MIN), R.string.PLAYBACK_TIME_UNIT_5_MIN, this);
        timeUnit.addSubItem(unit5Min);
        PlaybackMenuItem unit15Min = new PlaybackMenuItem(getString(R.string.PLAYBACK_TIME_UNIT_15_MIN), R.string.PLAYBACK_TIME_UNIT_15_MIN, this);
        timeUnit.addSubItem(unit15Min);
        PlaybackMenuItem unit30Min = new PlaybackMenuItem(getString(R.string.PLAYBACK_TIME_UNIT_30_MIN), R.string.PLAYBACK_TIME_UNIT_30_MIN, this);
        timeUnit.addSubItem(unit30Min);
        PlaybackMenuItem unit1Hour = new PlaybackMenuItem(getString(R.string.PLAYBACK_TIME_UNIT_1_HOUR), R.string.PLAYBACK_TIME_UNIT_1_HOUR, this);
        timeUnit.addSubItem(unit1Hour);
        PlaybackMenuItem unit2Hour = new PlaybackMenuItem(getString(R.string.PLAYBACK_TIME_UNIT_2_HOUR), R.string.PLAYBACK_TIME_UNIT_2_HOUR, this);
        timeUnit.addSubItem(unit2Hour);
        timeUnit.icon.set(R.drawable.ic_timeunit);
        items.add(timeUnit);

        // The field must be assigned before refreshMenuItems runs, because that method reads
        // menuItems, not the local list. The returned list therefore already carries refreshed
        // icons and selections.
        menuItems = items;
        refreshMenuItems();
        return menuItems;
    }

    /**
     * Applies the current state to the existing tree without rebuilding it, switching on each
     * top-level id. Each case looks up its own children, because findItemById searches one level
     * only.
     */
    public final void refreshMenuItems() {
        if (playbackState == null) return;
        ArrayList items = menuItems;
        if (items == null) return;
        for (PlaybackMenuItem item : (ArrayList<PlaybackMenuItem>) items) {
            if (item == null) continue;
            switch (item.id) {
                case R.string.PLAYBACK_BASE_FUNCTION:
                    PlaybackMenuItem record = findItemById(R.string.PLAYBACK_RECORD, item.subItems);
                    if (record != null) {
                        // The record entry's icon and selected flag both follow isPlaying.
                        record.icon.set(playbackState.isPlaying() ? R.drawable.ic_recording : R.drawable.ic_record);
                        record.selected.set(playbackState.isPlaying());
                    }
                    PlaybackMenuItem playPause = findItemById(R.string.PLAYBACK_PAUSE, item.subItems);
                    if (playPause != null) {
                        // Comparing on the literal keeps a null sessionId from throwing; null
                        // falls into the Play branch. name is assigned as a plain field, unlike
                        // the observable icon, so each branch sends a property-change notification
                        // after the assignment.
                        if ("normal".equals(playbackState.playbackInfo.sessionId)) {
                            playPause.icon.set(R.drawable.ic_play_pause);
                            playPause.name = getString(R.string.PLAYBACK_PAUSE);
                            playPause.notifyPropertyChanged(6);
                        } else {
                            playPause.icon.set(R.drawable.ic_play);
                            playPause.name = getString(R.string.PLAYBACK_PLAY);
                            playPause.notifyPropertyChanged(6);
                        }
                    }
                    PlaybackMenuItem menuItemFullScreen = findItemById(R.string.PLAYBACK_FULL_SCREEN, item.subItems);
                    if (menuItemFullScreen != null) {
                        menuItemFullScreen.icon.set(fullScreen ? R.drawable.ic_exitfullscreen : R.drawable.ic_fullscreen);
                    }
                    // Typed as MenuItem2 to reach subItems. When no item is loaded, MainStream
                    // counts as current. Example: a null item selects main and clears sub; a
                    // streamType of SubStream clears main and selects sub.
                    MenuItem2 streamType = findItemById(R.string.PLAYBACK_STREAM_TYPE, item.subItems);
                    if (streamType != null) {
                        List<MenuItem2> subItems = streamType.subItems;
                        if (subItems != null) {
                            for (PlaybackMenuItem subItem : (List<PlaybackMenuItem>) (List) subItems) {
                                if (subItem == null) continue;
                                RSDefine.StreamType streamTypeMain = RSDefine.StreamType.MainStream;
                                int subId = subItem.id;
                                if (R.string.PLAYBACK_STREAM_TYPE_MAIN == subId) {
                                    subItem.selected.set(streamTypeMain == (playbackState.playbackInfo.item == null ? streamTypeMain : playbackState.playbackInfo.item.streamType));
                                } else if (R.string.PLAYBACK_STREAM_TYPE_SUB == subId) {
                                    subItem.selected.set(RSDefine.StreamType.SubStream == (playbackState.playbackInfo.item == null ? streamTypeMain : playbackState.playbackInfo.item.streamType));
                                }
                            }
                        }
                    }
                    PlaybackMenuItem singleFrame = findItemById(R.string.PLAYBACK_SINGLE_FRAME, item.subItems);
                    if (singleFrame != null) {
                        // Only the icon changes with configSyncPlay: the disabled single-frame
                        // icon when it is true, the normal one otherwise.
                        boolean configSyncPlay = SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configSyncPlay", false);
                        if (configSyncPlay) {
                            singleFrame.icon.set(R.drawable.ic_play_single_disable);
                        } else {
                            singleFrame.icon.set(R.drawable.ic_play_single);
                        }
                    }
                    break;
                case R.string.PLAYBACK_RECORD_TYPE:
                    // Here continue moves to the next top-level item, the same effect break would
                    // have.
                    if (item.subItems == null) continue;
                    // With no item loaded, 0 is used. 0 equals none of the codes given in
                    // getMenuItems, so every entry is cleared. A recordType of 4 selects only the
                    // entry with id 4.
                    int recordType = playbackState.playbackInfo.item == null ? 0 : playbackState.playbackInfo.item.recordType;
                    for (PlaybackMenuItem subItem : (ArrayList<PlaybackMenuItem>) (ArrayList) item.subItems) {
                        if (subItem == null) continue;
                        subItem.selected.set(subItem.id == recordType);
                    }
                    break;
                case R.string.PLAYBACK_SYNC_PLAYBACK:
                    // Same preference that picks the single-frame icon; here it sets both the icon
                    // and the selected flag.
                    boolean configSyncPlay = SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configSyncPlay", false);
                    item.icon.set(configSyncPlay ? R.drawable.ic_play_synch_on : R.drawable.ic_play_synch);
                    item.selected.set(configSyncPlay);
                    break;
                case R.string.PLAYBACK_TIME_UNIT:
                    // A null timeBarType or missing children skips the loop, so each entry keeps
                    // its previous selected value.
                    if (timeBarType == null || item.subItems == null) continue;
                    for (PlaybackMenuItem subItem : (ArrayList<PlaybackMenuItem>) (ArrayList) item.subItems) {
                        if (subItem == null) continue;
                        int subId = subItem.id;
                        if (R.string.PLAYBACK_TIME_UNIT_5_MIN == subId) {
                            subItem.selected.set(timeBarType == ScalerTimeBar.TimeScale.type_unitScale_5_min);
                        } else if (R.string.PLAYBACK_TIME_UNIT_15_MIN == subId) {
                            subItem.selected.set(timeBarType == ScalerTimeBar.TimeScale.type_unitScale_15_min);
                        } else if (R.string.PLAYBACK_TIME_UNIT_30_MIN == subId) {
                            subItem.selected.set(timeBarType == ScalerTimeBar.TimeScale.type_unitScale_30_min);
                        } else if (R.string.PLAYBACK_TIME_UNIT_1_HOUR == subId) {
                            subItem.selected.set(timeBarType == ScalerTimeBar.TimeScale.type_unitScale_1_hour);
                        } else if (R.string.PLAYBACK_TIME_UNIT_2_HOUR == subId) {
                            subItem.selected.set(timeBarType == ScalerTimeBar.TimeScale.type_unitScale_2_hour);
                        }
                    }
                    break;
                case R.string.PLAYBACK_VOICE_CONTROL:
                    // Only the icon follows configOpenAudio; the voice-control entry's selected
                    // flag is never set.
                    boolean openAudio = SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configOpenAudio", false);
                    item.icon.set(openAudio ? R.drawable.ic_audio_open : R.drawable.ic_audio_close);
                    break;
            }
        }
    }
}
