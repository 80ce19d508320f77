/*
 * Hosts the remote playback screen: a grid of playback cells fed by PlaybackPagerAdapter, a
 * ScalerTimeBar and an indicator, with menu actions arriving as EventBus ActionEvents.
 * setupGridView builds the grid, adapter and PlaybackListBinder. On the way out, the lifecycle and
 * visibility callbacks call syncPlaybackInfo and then stopListening. On the way back they call
 * startListening and redraw the grid, running a one-shot record-list load when pendingLoad is set.
 * onEvent routes each action to the controller field, its PlaybackManager and player, or to the
 * adapter's cells, and most branches then call refreshMenu, which copies controller, time bar type
 * and full-screen flag into the menu fragment. updateTimeBar draws the selected item's time span
 * and records on the time bar.
 */
package app.remoteplayback.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.uisdk.RSGridView.RSGridView;
import com.dallatia.camviewplus.uisdk.timebar.ScalerTimeBar;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.AlertDialogs;
import app.host.FragmentHost;
import app.playback.DaySearchParams;
import app.playback.PlaybackItem;
import app.playback.PlaybackManager;
import app.playback.PlaybackSession;
import app.playback2.PlaybackListBinder;
import app.playbackview.PlaybackListener;
import app.support.PlaybackHandleManager;
import app.prefs.SharedPrefs;
import app.support.AppPaths;
import app.camview.control.RecordController;

/**
 * presenter.view is cast back to this class throughout onEvent, so the binder's view is expected
 * to be a PlaybackFragment.
 */
public class PlaybackFragment extends PlaybackChildFragment implements PagerHost, PlaybackListener, FragmentHost {
    private static final String TAG = "PlaybackFragment";
    public static final int DEFAULT_STATE = 0;

    /**
     * Channel list and key handed to presenter.refreshRecordList when a deferred load runs in
     * onResume or onViewResumed; this class only reads them.
     */
    public List<RSChannel> channels;
    public String channelKey;

    /**
     * Parent for gridView, looked up by id in setupGridView.
     */
    public FrameLayout gridContainer;

    public ScalerTimeBar timeBar;

    public TextView indicator;

    /**
     * Kept across setupGridView calls: a later call reuses it after detaching it from its old
     * parent.
     */
    public RSGridView gridView;
    /**
     * Replaced by a new adapter on every setupGridView call; the lifecycle callbacks and onEvent
     * use it directly, so setupGridView must have run before them.
     */
    public PlaybackPagerAdapter gridAdapter;

    /**
     * The view model that menu actions and updateTimeBar act on; most onEvent branches read it
     * once into a local and skip their work when it is null.
     */
    public PlaybackViewModel controller;

    /**
     * Flipped by each ProcessFullScreen event and pushed to the menu fragment by refreshMenu.
     */
    public boolean fullScreen = false;
    /**
     * Created in setupGridView; onEvent reads its view field and casts it to PlaybackFragment.
     */
    public PlaybackListBinder presenter;
    /**
     * When this is a RemotePlaybackFragment, setupGridView gives the adapter an
     * AllEndedListenerImpl bound to it.
     */
    public PlaybackFragmentListener menu;
    /**
     * Requests a deferred record-list refresh: the next onResume or onViewResumed runs it once and
     * clears the flag.
     */
    public boolean pendingLoad = false;

    public PlaybackFragment() {
    }

    @Override
    public final String getFragmentTag() {
        // The same tag string that refreshMenu uses to look up the menu fragment.
        return "PlaybackMenuFragment";
    }

    /* ===============================================================
     *  FRAGMENT LIFECYCLE
     * ===============================================================*/

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as Fragment.onCreateView expects; the framework
        // adds the returned view.
        return inflater.inflate(R.layout.fragment_playback, container, false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Same order as onViewPaused: the adapter syncs its playback info first, then listening
        // stops.
        gridAdapter.syncPlaybackInfo();

        stopListening();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A deferred load replaces the plain redraw: the binder reloads records for channelKey and
        // channels, the flag is cleared so it runs only once, and the early return skips
        // notifyChanged.
        if (pendingLoad) {
            presenter.refreshRecordList(channelKey, channels);

            pendingLoad = false;
            return;
        }

        // With nothing deferred, the adapter's observers are told to redraw.
        gridAdapter.observable.notifyChanged();
    }

    @Override
    public final void onPause() {

        super.onPause();
    }

    /* ===============================================================
     *  SETUP COMPONENTS
     * ===============================================================*/

    @Override
    public final void setupGridView() {
        // The parent's setup runs first, then listening starts before the binder and views are
        // created.
        super.setupGridView();

        startListening();

        // A new binder for each call, bound to this fragment; onEvent later reads its view field.
        presenter = new PlaybackListBinder(this);

        // Views are found through getView(), so this must run after onCreateView has returned the
        // inflated layout.
        gridContainer = getView().findViewById(R.id.playback_grideview);

        indicator = getView().findViewById(R.id.playback_indicator);

        timeBar = getView().findViewById(R.id.playback_scalertimebar);

        // Seeks on the bar go to timeBarListener, which holds this fragment.
        timeBar.setOnCourseMoveListener(timeBarListener);

        // A View can have only one parent and addView throws when the child already has one, so a
        // kept gridView is detached from its previous container before it is added to
        // gridContainer below.
        if (gridView == null) {
            gridView = new RSGridView(getContext());
        } else if (gridView.getParent() != null) {
            ((ViewGroup) gridView.getParent()).removeView(gridView);
        }
        Log.e(TAG, "setupGridView: " + gridView);
        // Each call builds a fresh adapter, plugs it into the grid and gives it gridListener as
        // its listener.
        gridAdapter = new PlaybackPagerAdapter(getContext(), this);
        gridView.setRSGridAdapterInterface(gridAdapter);
        gridAdapter.listener = gridListener;
        // The all-ended listener is set only when menu is a RemotePlaybackFragment; for any other
        // menu this call leaves allEndedListener unset.
        if (menu instanceof RemotePlaybackFragment) gridAdapter.allEndedListener = new RemotePlaybackFragment.AllEndedListenerImpl((RemotePlaybackFragment) menu);

        gridContainer.addView(gridView);

        // Show the usage tips the first time playback is opened
        if (SharedPrefs.getBooleanPref(getContext(), "firstEnterPlayback", true)) {
            // Builds a two-line numbered tip text from the two tip string resources, joined by a
            // newline.
            String message = "1. " +
                    getString(R.string.USER_OPERATOR_TIP1) +
                    "\n" +
                    "2. " +
                    getString(R.string.USER_OPERATOR_TIP2);

            // The preference defaults to true, so the dialog appears until something stores false;
            // the confirm listener receives this fragment, the cancel listener receives nothing.
            AlertDialogs.show(getContext(),
                    getString(R.string.AUTHORITY_NOTICE_TITLE),
                    message,
                    Gravity.START,
                    getString(R.string.IDS_CONFIRM),
                    new TipConfirmListener(this),
                    getString(R.string.IDS_CANCEL),
                    new TipCancelListener(),
                    true);
        }
    }

    /* ===============================================================
     *  FRAGMENT VISIBILITY (SHOW / HIDE)
     * ===============================================================*/
    @Override
    public final void onViewPaused() {
        // Leaving the view: sync adapter state, stop listening, then take the grid off EventBus.
        super.onViewPaused();

        gridAdapter.syncPlaybackInfo();

        stopListening();

        // EventBus throws when a subscriber is registered twice, so both this and onViewResumed
        // check isRegistered first; the null check covers a grid that was never created.
        if (gridView != null && EventBus.getDefault().isRegistered(gridView)) {
            EventBus.getDefault().unregister(gridView);
        }
    }

    @Override
    public final void onViewResumed() {
        // Mirror of onViewPaused: listening starts again and the grid is registered back on
        // EventBus.
        super.onViewResumed();

        startListening();

        if (gridView != null && !EventBus.getDefault().isRegistered(gridView)) {
            EventBus.getDefault().register(gridView);
        }

        // The adapter is redrawn before the deferred-load check, and again at the end when no load
        // is pending.
        gridAdapter.observable.notifyChanged();

        getView().requestFocus();

        // Same one-shot deferred load as onResume; the return skips the final notifyChanged.
        if (pendingLoad) {
            presenter.refreshRecordList(channelKey, channels);
            pendingLoad = false;
            return;
        }

        gridAdapter.observable.notifyChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        Log.e(TAG, "onEvent: " + event.type);
        if (RSDefine.ActionEventType.ProcessPlaybackSnapshot.equals(event.type)) {
            // Starts as rs_fail, so any path that never reaches a successful capture ends in the
            // failure toast, including a missing controller.
            RSDefine.RSErrorCode err = RSDefine.RSErrorCode.rs_fail;

            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                PlaybackSession info = controller.playbackInfo;
                DaySearchParams item = info.item;
                // the channel's device has to grant this permission
                boolean permitted = item != null && item.channel != null && item.channel.device != null
                        && item.channel.device.hasRight(8);
                // Without the right the handler returns early: only the permission toast shows,
                // not a save result.
                if (!permitted) {
                    ToastUtils.showShort(R.string.IDS_NOPERMISSION);
                    return;
                }
                // Capture needs a playback manager and an item; without them err stays rs_fail.
                if (controller.playback != null && info.item != null) {
                    // Only paths[0] is used: it names the picture for the capture and the file
                    // item added on success.
                    String[] paths = AppPaths.buildFilePaths(info.item.channel, "IMAGE");
                    PlaybackManager manager = controller.playback;
                    // The capture runs only while the manager has a player that is playing and the
                    // player's handle is non-zero; in every other case err stays rs_fail.
                    if (manager.player != null && manager.isPlaying()) {
                        try {
                            RecordController player = manager.player;
                            if (player.handle != 0L) {
                                // The native call takes its options as JSON text, here an object
                                // with a single "picture name" key holding the target path; its
                                // int result is mapped back to an RSErrorCode.
                                JSONObject object = new JSONObject();
                                object.put("picture name", paths[0]);
                                err = RSDefine.RSErrorCode.fromCode(
                                        JniHandler.rs_capture_picture(player.handle, object.toString()));
                            }
                        } catch (JSONException e) {
                            // A JSON error leaves err at rs_fail.
                            e.printStackTrace();
                        }
                    }
                    if (err.equals(RSDefine.RSErrorCode.rs_success)) {
                        // On success the new picture is inserted at index 0 of the repository's
                        // shared file list, ahead of older entries.
                        FileManagerRepository.INSTANCE.files.add(0, new FileItemData(paths[0]));
                    }
                }
            }

            // Reached on every path except the permission failure.
            if (RSDefine.RSErrorCode.rs_success == err) {
                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
            } else {
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            }
        } else if (RSDefine.ActionEventType.ProcessPlaybackRecord.equals(event.type)) {
            // Two paths, chosen by controller.isPlaying(): when it is true the player is handed to
            // PlaybackHandleManager.handleFileResult; otherwise, after a permission check,
            // startRecord is called.
            RSDefine.RSErrorCode err = RSDefine.RSErrorCode.rs_fail;

            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                // Read before any check and cast to PlaybackFragment; the first path and a
                // permitted second path call refreshMenu on it.
                PlaybackFragment view = (PlaybackFragment) presenter.view;
                if (controller.isPlaying()) {
                    if (controller.playback != null) {
                        // The record state is set to 8 before the file result is handled, whatever
                        // that result turns out to be.
                        controller.uiState.recordState.set(8);
                        PlaybackManager manager = controller.playback;
                        if (manager.player != null) {
                            // audioPlaying is cleared before the player is handed over; with no
                            // player, err stays rs_fail and the failure toast shows.
                            manager.audioPlaying.set(Boolean.FALSE);
                            err = PlaybackHandleManager.INSTANCE.handleFileResult(manager.player);
                        }
                    }

                    if (RSDefine.RSErrorCode.rs_success == err) {
                        ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                    } else {
                        ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                    }

                    view.refreshMenu();
                } else {
                    PlaybackSession info = controller.playbackInfo;
                    DaySearchParams item = info.item;
                    // the channel's device has to grant this permission
                    boolean permitted = item != null && item.channel != null && item.channel.device != null
                            && item.channel.device.hasRight(7);
                    // Without the right only the permission toast shows and the menu is not
                    // refreshed.
                    if (!permitted) {
                        ToastUtils.showShort(R.string.IDS_NOPERMISSION);
                    } else {
                        if (controller.playback != null && info.item != null) {
                            if (controller.isPlaying()) {
                                err = RSDefine.RSErrorCode.rs_success;
                            } else {
                                // Unlike the snapshot, both built paths go to startRecord; on
                                // success paths[0] is also stored in pendingPaths under the
                                // player.
                                String[] paths = AppPaths.buildFilePaths(info.item.channel, "VIDEO");
                                PlaybackManager manager = controller.playback;
                                if (manager.player != null && manager.isPlaying()) {
                                    PlaybackHandleManager recordController = PlaybackHandleManager.INSTANCE;
                                    RecordController player = manager.player;
                                    try {
                                        err = player.startRecord(paths[0], paths[1]);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A JSON error while starting counts as a failure.
                                        err = RSDefine.RSErrorCode.rs_fail;
                                    }
                                    if (err == RSDefine.RSErrorCode.rs_success) {
                                        recordController.pendingPaths.put(player, paths[0]);
                                    }
                                    // audioPlaying follows the start result: true only when
                                    // recording began.
                                    manager.audioPlaying.set(RSDefine.RSErrorCode.rs_success == err);
                                }
                                // recordState becomes 0 on success and 8 otherwise, including when
                                // there was no playing player to record from.
                                if (RSDefine.RSErrorCode.rs_success == err) {
                                    controller.uiState.recordState.set(0);
                                } else {
                                    controller.uiState.recordState.set(8);
                                }
                            }
                        }

                        // Start result toast: PLAYBACK_START on success, PLAYBACK_RECORD_EXCEPTION
                        // otherwise.
                        if (RSDefine.RSErrorCode.rs_success == err) {
                            ToastUtils.showShort(R.string.PLAYBACK_START);
                        } else {
                            ToastUtils.showShort(R.string.PLAYBACK_RECORD_EXCEPTION);
                        }

                        view.refreshMenu();
                    }
                }
            }
        } else if (RSDefine.ActionEventType.ProcessPlayFast.equals(event.type)) {
            // speed stays empty unless a playing player exists; even then sessionId and setSpeed
            // below receive the empty string.
            String speed = "";
            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                PlaybackManager manager = controller.playback;
                if (manager != null) {
                    PlaybackSession info = controller.playbackInfo;
                    if (info.item != null) {
                        if (manager.player != null && manager.isPlaying()) {
                            // currentTime holds the current speed label, and the step below reads
                            // it to choose the next mode.
                            androidx.databinding.ObservableField speedText = manager.currentTime;
                            Object current = speedText.get();
                            String next = (String) current;
                            // Each press moves one step up the cycle 2, 4, 8, 16 times faster. At
                            // 16 nothing is requested and the label stays. Any other label, such
                            // as a slow or normal one, restarts at 2 times faster. Example: "4
                            // times faster" requests "8 times faster" with the manager's
                            // globalMode.
                            if ("2 times faster".equals(current)) {
                                next = manager.setPlayMode("4 times faster", manager.globalMode);
                            } else if ("4 times faster".equals(current)) {
                                next = manager.setPlayMode("8 times faster", manager.globalMode);
                            } else if ("8 times faster".equals(current)) {
                                next = manager.setPlayMode("16 times faster", manager.globalMode);
                            } else if (!"16 times faster".equals(current)) {
                                next = manager.setPlayMode("2 times faster", manager.globalMode);
                            }
                            // setPlayMode's return replaces the label only when it is non-empty;
                            // an empty result keeps the old label, and speed is then read back
                            // from the field.
                            if (!TextUtils.isEmpty(next)) {
                                speedText.set(next);
                            }
                            speed = (String) speedText.get();
                        }
                        // sessionId and the controller's speed both take the label that was read
                        // back.
                        info.sessionId = speed;
                        controller.setSpeed(0, speed);
                    }
                }
                // The menu is refreshed whenever a controller exists, even when nothing changed.
                PlaybackListener view = presenter.view;
                if (view != null) {
                    ((PlaybackFragment) view).refreshMenu();
                }
            }
        } else if (RSDefine.ActionEventType.ProcessPlaySlow.equals(event.type)) {
            String speed = "";
            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                PlaybackManager manager = controller.playback;
                if (manager != null && controller.playbackInfo.item != null) {
                    PlaybackSession info = controller.playbackInfo;
                    // Unlike the fast branch, setPlayMode here receives the item's
                    // hasStartPosition flag rather than globalMode.
                    boolean hasStartPosition = info.item.hasStartPosition;
                    if (manager.player != null && manager.isPlaying()) {
                        androidx.databinding.ObservableField speedText = manager.currentTime;
                        Object current = speedText.get();
                        String next = (String) current;
                        // The same one-step cycle downward: 2, 4, 8, 16 times slower, stopping at
                        // 16, and any other label starts at 2 times slower.
                        if ("2 times slower".equals(current)) {
                            next = manager.setPlayMode("4 times slower", hasStartPosition);
                        } else if ("4 times slower".equals(current)) {
                            next = manager.setPlayMode("8 times slower", hasStartPosition);
                        } else if ("8 times slower".equals(current)) {
                            next = manager.setPlayMode("16 times slower", hasStartPosition);
                        } else if (!"16 times slower".equals(current)) {
                            next = manager.setPlayMode("2 times slower", hasStartPosition);
                        }
                        if (!TextUtils.isEmpty(next)) {
                            speedText.set(next);
                        }
                        speed = (String) speedText.get();
                    }
                    // As in the fast branch, these run even when no player is playing, with an
                    // empty speed.
                    info.sessionId = speed;
                    controller.setSpeed(0, speed);
                }
                PlaybackListener view = presenter.view;
                if (view != null) {
                    ((PlaybackFragment) view).refreshMenu();
                }
            }
        } else if (RSDefine.ActionEventType.ProcessPlayPause.equals(event.type)) {
            String speed = "";
            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                PlaybackSession info = controller.playbackInfo;
                // The choice depends on sessionId, not on the displayed label: a session at
                // "normal" is paused, and any other value, including a fast or slow speed or an
                // empty string, goes back to "normal", so repeated events toggle between the two.
                if ("normal".equals(info.sessionId)) {
                    PlaybackManager manager = controller.playback;
                    if (manager != null && info.item != null) {
                        boolean hasStartPosition = info.item.hasStartPosition;
                        if (manager.player != null && manager.isPlaying()) {
                            androidx.databinding.ObservableField speedText = manager.currentTime;
                            Object current = speedText.get();
                            String next = (String) current;
                            // setPlayMode is skipped when the label already reads "pause".
                            if (!"pause".equals(current)) {
                                next = manager.setPlayMode("pause", hasStartPosition);
                            }
                            if (!TextUtils.isEmpty(next)) {
                                speedText.set(next);
                            }
                            speed = (String) speedText.get();
                        }
                        info.sessionId = speed;
                        controller.setSpeed(0, speed);
                    }
                } else {
                    PlaybackManager manager = controller.playback;
                    if (manager != null && info.item != null) {
                        boolean hasStartPosition = info.item.hasStartPosition;
                        if (manager.player != null && manager.isPlaying()) {
                            androidx.databinding.ObservableField speedText = manager.currentTime;
                            Object current = speedText.get();
                            String next = (String) current;
                            // Likewise skipped when the label already reads "normal".
                            if (!"normal".equals(current)) {
                                next = manager.setPlayMode("normal", hasStartPosition);
                            }
                            if (!TextUtils.isEmpty(next)) {
                                speedText.set(next);
                            }
                            speed = (String) speedText.get();
                        }
                        info.sessionId = speed;
                        controller.setSpeed(0, speed);
                    }
                }
                PlaybackListener view = presenter.view;
                if (view != null) {
                    ((PlaybackFragment) view).refreshMenu();
                }
            }
        } else if (RSDefine.ActionEventType.ProcessPlaySingleFrame.equals(event.type)) {
            String speed = "";
            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                PlaybackManager manager = controller.playback;
                if (manager != null) {
                    PlaybackSession info = controller.playbackInfo;
                    // Single-frame stepping is requested only for items without a start position.
                    if (info.item != null && !info.item.hasStartPosition) {
                        if (manager.player != null && manager.isPlaying()) {
                            androidx.databinding.ObservableField speedText = manager.currentTime;
                            String next = (String) speedText.get();
                            boolean reverse = manager.globalMode;
                            // setPlayMode runs only when the manager's globalMode is false, and it
                            // receives that false value; with globalMode true the current label is
                            // kept and applied again as the speed.
                            if (!reverse) {
                                next = manager.setPlayMode("single frame", reverse);
                            }
                            if (!TextUtils.isEmpty(next)) {
                                speedText.set(next);
                            }
                            speed = (String) speedText.get();
                        }
                        info.sessionId = speed;
                        controller.setSpeed(0, speed);
                    }
                }
                PlaybackListener view = presenter.view;
                if (view != null) {
                    ((PlaybackFragment) view).refreshMenu();
                }
            }
        } else if (RSDefine.ActionEventType.ProcessPlayMainStream.equals(event.type)) {
            RSDefine.StreamType mainStream = RSDefine.StreamType.MainStream;
            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                PlaybackSession info = controller.playbackInfo;
                PlaybackItem item = info.item;
                // The switch happens only when an item exists and its type is not already
                // MainStream. Example: an item on SubStream is set to MainStream and reopened,
                // while one already on MainStream is left alone.
                if (mainStream != (item == null ? mainStream : item.streamType) && item != null) {
                    // The type is written onto the current item before it is copied, so the copy
                    // is built from the updated item.
                    item.streamType = mainStream;
                    PlaybackViewModel.PlaybackListener callback = controller.playbackListener;
                    // Items with a start position are copied with that position and true; others
                    // with null and false.
                    if (item.hasStartPosition) {
                        info.item = PlaybackViewModel.copyPlaybackInfo(item, item.startPosition, true);
                    } else {
                        info.item = PlaybackViewModel.copyPlaybackInfo(item, null, false);
                    }
                    // The channel is reopened with the controller's existing playbackListener;
                    // this branch does not refresh the menu.
                    controller.openChannel(callback);
                }
            }
        } else if (RSDefine.ActionEventType.ProcessPlaySubStream.equals(event.type)) {
            RSDefine.StreamType subStream = RSDefine.StreamType.SubStream;
            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                PlaybackSession info = controller.playbackInfo;
                PlaybackItem item = info.item;
                // Mirror of the main-stream case; a missing item counts as MainStream in the
                // comparison, but the item check still stops the switch.
                if (subStream != (item != null ? item.streamType : RSDefine.StreamType.MainStream) && item != null) {
                    item.streamType = subStream;
                    PlaybackViewModel.PlaybackListener callback = controller.playbackListener;
                    if (item.hasStartPosition) {
                        info.item = PlaybackViewModel.copyPlaybackInfo(item, item.startPosition, true);
                    } else {
                        info.item = PlaybackViewModel.copyPlaybackInfo(item, null, false);
                    }
                    controller.openChannel(callback);
                }
            }
        } else if (RSDefine.ActionEventType.ProcessSound.equals(event.type)) {
            PlaybackViewModel controller = this.controller;
            if (controller != null) {
                // Follows the stored "configOpenAudio" preference, which the menu has just flipped:
                // true opens the sound, false closes it.
                if (SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configOpenAudio", false)) {
                    controller.startPlayback();
                } else {
                    controller.stopPlayback();
                }
                PlaybackListener view = presenter.view;
                if (view != null) {
                    ((PlaybackFragment) view).refreshMenu();
                }
            }
        } else if (RSDefine.ActionEventType.ProcessRecordType.equals(event.type)) {
            PlaybackViewModel controller = this.controller;
            // event.data must hold an Integer; the cast runs before the controller check.
            int recordType = (int) event.data;
            if (controller != null) {
                // Without sync play only the controller's own item takes the new record type and
                // is reopened; with sync play the cells are updated below instead.
                boolean syncPlay = SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configSyncPlay", false);
                if (!syncPlay) {
                    PlaybackSession info = controller.playbackInfo;
                    PlaybackItem item = info.item;
                    if (item != null) {
                        item.recordType = recordType;
                        PlaybackViewModel.PlaybackListener callback = controller.playbackListener;
                        if (item.hasStartPosition) {
                            info.item = PlaybackViewModel.copyPlaybackInfo(item, item.startPosition, true);
                        } else {
                            info.item = PlaybackViewModel.copyPlaybackInfo(item, null, false);
                        }
                        controller.openChannel(callback);
                    }
                }
                PlaybackListener view = presenter.view;
                if (view != null) {
                    if (syncPlay) {
                        // apply the filter to every channel shown on the current page
                        PlaybackPagerAdapter adapter = ((PlaybackFragment) view).gridAdapter;
                        // Every stored channel entry takes the type, including entries for cells
                        // outside the current page; null entries are skipped.
                        for (DaySearchParams params : adapter.channelInfos.values()) {
                            if (params != null) {
                                params.recordType = recordType;
                            }
                        }
                        // Only view models on the current page are reopened: with page size
                        // columns and page index pageIndex, keys from columns*pageIndex up to but
                        // not including (pageIndex+1)*columns qualify. Example: columns 4 and
                        // pageIndex 2 select keys 8 to 11.
                        for (Map.Entry<Integer, PlaybackViewModel> entry : adapter.viewModels.entrySet()) {
                            int index = entry.getKey().intValue();
                            PlaybackViewModel value = entry.getValue();
                            int pageSize = adapter.columns;
                            int page = adapter.pageIndex;
                            if (index >= pageSize * page && index < (page + 1) * pageSize) {
                                PlaybackSession info = value.playbackInfo;
                                PlaybackItem item = info.item;
                                // Cells with no item are skipped rather than reopened.
                                if (item == null) {
                                    continue;
                                }
                                item.recordType = recordType;
                                PlaybackViewModel.PlaybackListener callback = value.playbackListener;
                                if (item.hasStartPosition) {
                                    info.item = PlaybackViewModel.copyPlaybackInfo(item, item.startPosition, true);
                                } else {
                                    info.item = PlaybackViewModel.copyPlaybackInfo(item, null, false);
                                }
                                value.openChannel(callback);
                            }
                        }
                    }
                    ((PlaybackFragment) view).refreshMenu();
                }
            }
        } else if (RSDefine.ActionEventType.ProcessTimeUnit.equals(event.type)) {
            // event.data must be a ScalerTimeBar.TimeScale; refreshMenu then passes the bar's new
            // type on to the menu.
            ScalerTimeBar.TimeScale scale = (ScalerTimeBar.TimeScale) event.data;
            timeBar.setTimebarMode(scale);
            refreshMenu();
        } else if (RSDefine.ActionEventType.ProcessSynchPlay.equals(event.type)) {
            // Flips the stored sync-play preference; enabled is the new value, which sets the
            // adapter's label flag here and is read by later ProcessRecordType events.
            boolean syncPlay = SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configSyncPlay", false);
            boolean enabled = !syncPlay;
            SharedPrefs.putBooleanPref(DallaTiaApplication.instance, "configSyncPlay", enabled);
            PlaybackListener view = presenter.view;
            if (view != null) {
                PlaybackFragment fragment = (PlaybackFragment) view;
                PlaybackPagerAdapter adapter = fragment.gridAdapter;
                String syncTime = "";
                // The focused item's timeText becomes the starting label; it stays empty when
                // there is no controller or no item.
                DaySearchParams item = fragment.controller == null ? null : fragment.controller.playbackInfo.item;
                if (item != null) {
                    syncTime = item.timeText;
                }
                // The adapter syncs playback info before its label settings change and the current
                // page is rebound; turning sync off only clears labelEnabled, and labelText keeps
                // its last value.
                adapter.syncPlaybackInfo();
                adapter.labelEnabled = enabled;
                if (enabled) {
                    adapter.labelText = syncTime;
                }
                adapter.bindPage(adapter.pageIndex);
                fragment.refreshMenu();
            }
        } else if (RSDefine.ActionEventType.ProcessFullScreen.equals(event.type)) {
            // The main-title event is posted before the flag flips, then refreshMenu pushes the
            // new fullScreen value to the menu.
            EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));

            fullScreen = !fullScreen;
            refreshMenu();
        }
    }

    public final void updateTimeBar() {
        // Does nothing without a controller, and nothing below without a selected item.
        if (controller == null) return;

        DaySearchParams selected = controller.playbackInfo.item;

        if (selected != null) {
            String beginStr = selected.startTime;
            // Both bounds use the "yyyy-MM-dd HH:mm:ss" pattern with the English locale and the
            // default time zone; an unparseable string leaves its bound at -1, and the bar is
            // still updated.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            long beginTime = -1;
            try {
                beginTime = format.parse(beginStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String endStr = selected.endTime;
            SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            long endTime = -1;
            try {
                endTime = endFormat.parse(endStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Start, end and record cells are all set before postInvalidate, which schedules a
            // redraw and may be called from any thread.
            timeBar.setStartValue(beginTime);
            timeBar.setEndValue(endTime);
            timeBar.setColorCells(controller.records);
            timeBar.postInvalidate();
        }
    }

    /**
     * Every cell has played its record to the end: the time bar and menu show the stopped state.
     */
    public final void onPlaybackFinished(RemotePlaybackFragment host) {
        // Redraws only the time bar, from the controller's selected item and records.
        updateTimeBar();
    }

    public final void refreshPlayback() {
        // Delegates straight to refreshMenu.
        refreshMenu();
    }

    /* ===============================================================
     *  UTILS
     * ===============================================================*/

    public final void refreshMenu() {
        // The lookup is skipped once the fragment has no activity; whatever is found under the tag
        // is cast to PlaybackMenuFragment.
        PlaybackMenuFragment fragment = getActivity() == null ? null : (PlaybackMenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag("PlaybackMenuFragment");

        if (fragment != null) {
            // These fields are set before refreshMenuItems is called, so that call sees the
            // current controller, time bar type and full-screen flag.
            fragment.playbackState = controller;
            fragment.timeBarType = timeBar.getTimebarType();
            fragment.fullScreen = fullScreen ;
            fragment.refreshMenuItems();
        }
    }

    /* ===============================================================
     *  LISTENERS
     * ===============================================================*/

    public final ScalerTimeBar.OnCourseMoveListener timeBarListener = new CourseMoveListenerImpl(this);

    /**
     * The time bar's seek listener: ScalerTimeBar reads the fragment from it to reach the focused
     * cell's controller.
     */
    public static final class CourseMoveListenerImpl implements ScalerTimeBar.OnCourseMoveListener {
        public final PlaybackFragment fragment;

        public CourseMoveListenerImpl(PlaybackFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Given to each new adapter as its listener in setupGridView; it overrides nothing from
     * PagerListener.
     */
    public final PlaybackPagerAdapter.PagerListener gridListener = new PlaybackPagerAdapter.PagerListener() {

    };

}
