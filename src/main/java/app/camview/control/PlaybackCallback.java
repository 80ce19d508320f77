/*
 * Handles SDK status strings for playback and for record search, taking its role from kind. With
 * kind 0 the target is a RecordController, and each message is a JSON status that drives the view
 * model's title, its controls and the first-frame notice. With any other kind the target is a
 * RecordSearcher. Each message is then one record as JSON, until the end marker arrives. The
 * marker turns the collected records into coloured timeline segments, builds a new PlaybackManager
 * over their span and starts remote playback with a new RecordController. Items that have a start
 * position also join the shared sync-playback registry.
 */
package app.camview.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.http.HttpUtils;
import app.playback.DaySearchParams;
import app.playback.PlaybackItem;
import app.playback.PlaybackManager;
import app.playback.PlaybackSession;
import app.playback.RecordSearcher;
import app.prefs.SharedPrefs;
import app.remoteplayback.ui.PlaybackFragment;
import app.remoteplayback.ui.PlaybackViewModel;
import app.support.AppContextHolder;

import com.blankj.utilcode.util.Utils;
import com.client.satvision.tv.R;
import com.google.gson.JsonSyntaxException;
import com.dallatia.camviewplus.functions.playback.RecordInfo;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import io.reactivex.rxjava3.functions.Consumer;

import androidx.core.content.ContextCompat;
import timeline.ColorSegment;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackCallback implements Consumer<String> {
    /**
     * 0 selects the playback status branch; every other value selects the record search branch.
     */
    public final int kind;
    /**
     * Cast to RecordController or RecordSearcher according to kind, so the two must match or
     * accept throws ClassCastException.
     */
    public final Object target;

    public PlaybackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(String msg) {
        switch (kind) {
            case 0:
                RecordController controller = (RecordController) target;
                // Messages are dropped while the controller has no native handle; the handle is
                // set only after rs_start_remote_playback returns nonzero.
                if (controller.handle != 0) {
                    Log.e("RSPlayback", msg);
                    try {
                        // The message must be JSON with a status string; otherwise the
                        // JSONException is printed and the message has no effect.
                        JSONObject receiveObject = new JSONObject(msg);
                        String curMessage = receiveObject.getString("status");
                        // The listener must be a PlaybackViewModel.RecordListener, since it is
                        // cast to that type here and in the branches below.
                        if ("network frame arrieved".equals(curMessage)) {
                            RecordController.Listener l = controller.listener;
                            if (l != null) ((PlaybackViewModel.RecordListener) l).onPlayStarted();
                        } else if (!msg.contains("start open stream")) {
                            // On a successful open, the title message is reset and the playback
                            // controls become visible.
                            if ("open stream success".equals(curMessage)) {
                                Log.i("RSPlayback", "===>>  Open stream successfully!");
                                RecordController.Listener l = controller.listener;
                                if (l != null) {
                                    PlaybackViewModel viewModel = ((PlaybackViewModel.RecordListener) l).viewModel;
                                    viewModel.setTitleMessage(8, "");
                                    viewModel.setControlsVisibility(View.VISIBLE);
                                }
                            } else if ("open stream failed".equals(curMessage)) {
                                Log.i("RSPlayback", "===>>  Open stream failed!");
                            } else if (!"preivew closed".equals(curMessage) && !"record no data".equals(curMessage)) {
                                RecordController.Listener l = controller.listener;
                                if (l != null) {
                                    PlaybackViewModel viewModel = ((PlaybackViewModel.RecordListener) l).viewModel;
                                    // msg is reused to hold the error text looked up for this
                                    // status.
                                    msg = AppContextHolder.getPlaybackErrorMessage(viewModel.context, curMessage);
                                    if (!TextUtils.isEmpty(msg)) {
                                        viewModel.setTitleMessage(0, msg);
                                        viewModel.releaseResources();
                                    }
                                    viewModel.setControlsVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            default:
                RecordSearcher searcher = (RecordSearcher) target;
                // The end marker must match exactly; any other message goes to the else branch and
                // is parsed as one RecordInfo.
                if ("Day serach over".equals(msg)) {
                    if (searcher.results.isEmpty()) {
                        Log.e("SearchRecordManager", "Day search no data!");
                        // fullSearch is cleared before retrying, so a retry that also ends empty
                        // takes the else branch below, reports no record and stops the search
                        // instead of retrying again.
                        if (searcher.fullSearch) {
                            searcher.fullSearch = false;
                            DaySearchParams param = searcher.searchParams;
                            // Example: a sub-stream full search that finds nothing is rerun once
                            // with main stream. If the search was already on main stream, or no
                            // params are set, onNoRecord is reported at once.
                            if (param != null
                                    && RSDefine.StreamType.MainStream != param.streamType) {
                                android.util.Log.e("SearchRecordManager", "@@@@@@@@@@@@@@@@@@@@@@@  \u5207\u6362\u4e3b\u7801\u6d41\u641c\u7d22!");
                                RecordSearcher.SearchCallback callback = searcher.callback;
                                DaySearchParams param2 = searcher.searchParams;
                                RSDefine.StreamType streamType = param2.streamType;
                                PlaybackViewModel viewModel = ((PlaybackViewModel.SearchListener) callback).viewModel;

                                streamType = RSDefine.StreamType.MainStream; // 强制主码流
                                // Changing the playback item as well makes the later
                                // rs_start_remote_playback request ask for main stream, matching
                                // what was searched.
                                viewModel.playbackInfo.item.streamType = streamType;
                                param2.streamType = streamType;

                                // Returning here skips the closing stopDaySearch, so the restarted
                                // search stays active and its own end marker comes back through
                                // this method.
                                searcher.startDaySearch(param2, searcher.fullSearch, callback);
                                return;
                            }
                            RecordSearcher.SearchCallback callback = searcher.callback;
                            if (callback != null) ((PlaybackViewModel.SearchListener) callback).onNoRecord();
                        } else {
                            RecordSearcher.SearchCallback callback = searcher.callback;
                            if (callback != null) ((PlaybackViewModel.SearchListener) callback).onNoRecord();
                            // Without fullSearch, an empty day reports no record and stops the
                            // search right away.
                            searcher.stopDaySearch();
                        }
                        break;
                    }

                    Log.e("SearchRecordManager", "Day search over!");
                    RecordSearcher.SearchCallback callback = searcher.callback;
                    if (callback != null) {
                        PlaybackViewModel viewModel = ((PlaybackViewModel.SearchListener) callback).viewModel;
                        // Each end marker rebuilds the segment list from scratch, so records from
                        // an earlier search do not remain.
                        viewModel.records.clear();
                        if (searcher.results != null) {
                            for (RecordInfo record : searcher.results) {
                                if (record == null) {
                                    continue;
                                }

                                // The time text must hold a start and an end separated by ' - '.
                                // Each half is parsed with the view model's date format, and a
                                // ParseException drops only that record.
                                String[] splitArray = record.getTime().split(" - ");
                                String startTimeString = splitArray[0].trim();
                                String endTimeString = splitArray[1].trim();
                                DateFormat df = viewModel.dateFormat;
                                try {
                                    long startTime = df.parse(startTimeString).getTime();
                                    long endTime = df.parse(endTimeString).getTime();
                                    int type = record.getType();
                                    final Context context;
                                    ArrayList<ColorSegment> records;
                                    ColorSegment segment;
                                    // The record type picks the segment colour: 1 and 262144 share
                                    // one colour, and 128, 512, 1024 and 2048 share another. Any
                                    // type without a case, such as 3, gets the other colour.
                                    switch (type) {
                                        case 1:
                                        case 262144:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_normal), startTime, endTime);
                                            records.add(segment);
                                            break;
                                        case 2:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_alarm), startTime, endTime);
                                            records.add(segment);
                                            break;
                                        case 4:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_motion), startTime, endTime);
                                            records.add(segment);
                                            break;
                                        case 8:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_io), startTime, endTime);
                                            records.add(segment);
                                            break;
                                        case 128:
                                        case 512:
                                        case 1024:
                                        case 2048:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_intell), startTime, endTime);
                                            records.add(segment);
                                            break;
                                        case 65536:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_pir), startTime, endTime);
                                            records.add(segment);
                                            break;
                                        case 524288:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_smart), startTime, endTime);
                                            records.add(segment);
                                            break;
                                        default:
                                            context = viewModel.context;
                                            records = viewModel.records;
                                            segment = new ColorSegment(ContextCompat.getColor(context, R.color.timebar_time_color_other), startTime, endTime);
                                            records.add(segment);
                                            break;
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The host must be the ui package's PlaybackCallback, a different
                            // class from this one; its fragment redraws the time bar and the menu
                            // from the new segments.
                            PlaybackViewModel.PlaybackHost navigator = viewModel.navigator;
                            if (navigator != null) {
                                PlaybackFragment fragment = ((app.remoteplayback.ui.PlaybackCallback) navigator).fragment;
                                fragment.updateTimeBar();
                                fragment.refreshMenu();
                            }
                        }

                        ArrayList<ColorSegment> records = viewModel.records;
                        // If every record was skipped, no playback is started, but the search is
                        // still stopped below.
                        if (records.size() != 0) {
                            // The range runs from the first segment's startTime to the last
                            // segment's endTime, in the order the results were added.
                            long begin = records.get(0).startTime;
                            // Example: segments added as 100 to 200 and then 300 to 400 give a
                            // manager spanning 100 to 400.
                            long end = records.get(records.size() - 1).endTime;
                            // A fresh manager replaces any previous one on each end marker and
                            // reports to the view model's state listener.
                            viewModel.playback = new PlaybackManager(begin, end);
                            viewModel.playback.observer = viewModel.stateListener;
                            PlaybackSession info = viewModel.playbackInfo;
                            // The session is labelled normal; sync playback below uses the
                            // player's native handle, not this label.
                            info.sessionId = "normal";
                            PlaybackItem playItem = info.item;
                            PlaybackManager playback = viewModel.playback;

                            // start playback
                            playback.stopPlayback();
                            playback.playerListener = viewModel.renderCallback;
                            // The new controller's listener is the view model's render callback,
                            // so status messages for this stream reach the kind 0 branch with that
                            // listener.
                            RecordController player = new RecordController();
                            playback.player = player;
                            player.listener = playback.playerListener;
                            // This stays rs_fail unless every link exists: a play item, its
                            // channel, a nonzero device handle and a nonzero playback handle from
                            // the SDK.
                            RSDefine.RSErrorCode errorCode = RSDefine.RSErrorCode.rs_fail;
                            if (playItem != null) {
                                RSChannel channel = playItem.channel;
                                if (channel != null) {
                                    long deviceId = channel.device.loginSession.deviceHandle;
                                    if (deviceId != 0) {
                                        JSONObject jsonObject = new JSONObject();
                                        RSDefine.StreamType tempStreamPlay = playItem.streamType;
                                        String streamType2;
                                        // Sub and mobile stream get their own names; main stream
                                        // and any other value are sent as main stream.
                                        if (tempStreamPlay == RSDefine.StreamType.SubStream) {
                                            streamType2 = "sub stream";
                                        } else if (tempStreamPlay == RSDefine.StreamType.MobileStream) {
                                            streamType2 = "mobile stream";
                                        } else {
                                            streamType2 = "main stream";
                                        }

                                        try {
                                            jsonObject.put("channel", playItem.channel.model.channelNo);
                                            jsonObject.put("stream type", streamType2);
                                            // The record type flags go through
                                            // HttpUtils.adjustFlags, together with whether the
                                            // channel's device is an IPC.
                                            jsonObject.put("record type", HttpUtils.adjustFlags(playItem.recordType, playItem.channel.device.deviceType == RSDefine.RSDeviceType.IPC));
                                            // With a start position, playback begins there and
                                            // sync play is requested; otherwise playback begins at
                                            // the item's start time.
                                            jsonObject.put("begin time", playItem.hasStartPosition ? playItem.startPosition : playItem.startTime);
                                            jsonObject.put("end time", playItem.endTime);
                                            jsonObject.put("sync play", playItem.hasStartPosition);
                                            // Hardware decoding is disabled unless the stored
                                            // preference equals 1. When the preference is unset,
                                            // the default of 1 keeps decoding enabled, while a
                                            // stored 0 sends true here.
                                            jsonObject.put("disable hardware decode", SharedPrefs.getIntPref(Utils.getApp(), "configHardwareDecode", 1) != 1); // default 1
                                            jsonObject.put("cached decoded frame", 10);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        Log.e("RSPlayback", "*********************** playbackInfo: " + jsonObject.toString());
                                        // Passing the controller's statusCallback routes this
                                        // stream's status strings back through a kind 0
                                        // PlaybackCallback on the main thread.
                                        long cast = JniHandler.rs_start_remote_playback(deviceId, jsonObject.toString(), player.statusCallback);
                                        if (cast != 0) {
                                            errorCode = RSDefine.RSErrorCode.rs_success;
                                            // Storing the handle also lets the kind 0 branch start
                                            // accepting messages for this controller.
                                            player.handle = cast;
                                        }
                                    }
                                }
                            }
                            boolean success = errorCode == RSDefine.RSErrorCode.rs_success;
                            // playing records whether the start succeeded, and currentTime gets
                            // the same normal label as the session id.
                            playback.playing.set(success);
                            playback.currentTime.set("normal");
                            if (errorCode == RSDefine.RSErrorCode.rs_success) {
                                // Only items with a start position join sync playback, and they
                                // use the new player's handle as their session id.
                                if (playItem.hasStartPosition) {
                                    playback.globalMode = true;
                                    // sync playback
                                    PictureCallbackRegistry pictureManager = PictureCallbackRegistry.INSTANCE;

                                    // The session id becomes the native playback handle stored
                                    // above, which is nonzero on this success path.
                                    long sessionId = 0;
                                    RecordController tempPlayer = playback.player;
                                    if (tempPlayer != null) {
                                        sessionId = tempPlayer.handle;
                                    }

                                    long nativeHandle = pictureManager.nativeHandle;
                                    ArrayList<Long> items = pictureManager.items;
                                    PictureCallbackRegistry.PictureListener pictureListener = playback.timeCallback;
                                    ArrayMap<Long, PictureCallbackRegistry.PictureListener> callbacks = pictureManager.callbacks;

                                    // A zero native handle means no sync playback is running, so
                                    // the registry's lists are reset to this single session before
                                    // one is started. Otherwise the session is added to the
                                    // running sync playback.
                                    if (nativeHandle == 0) {
                                        items.clear();
                                        items.add(sessionId);
                                        callbacks.clear();
                                        callbacks.put(sessionId, pictureListener);

                                        // The labelled block lets each guard leave early without
                                        // skipping the code that follows the block.
                                        startSyncPlay:
                                        {
                                            if (pictureManager.nativeHandle != 0) break startSyncPlay;
                                            if (null == items || items.size() <= 0) break startSyncPlay;

                                            int size = items.size();
                                            long[] sessionArray = new long[size];
                                            // With one session h, the request is an object whose
                                            // sess array holds one entry with session h and whose
                                            // size is 1.
                                            JSONArray sessionList = new JSONArray();

                                            try {
                                                for (int szIndex = 0; szIndex < items.size(); ++szIndex) {
                                                    sessionArray[szIndex] = items.get(szIndex);
                                                    JSONObject sessionObj = new JSONObject();
                                                    sessionObj.put("session", items.get(szIndex));
                                                    sessionList.put(sessionObj);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("sess", sessionList);
                                                jsonObject.put("size", size);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            Log.e("RSSyncPlayback", "====startSyncPlay: " + jsonObject.toString());
                                            // The returned handle is kept in the shared registry;
                                            // while it stays nonzero, later synced items take the
                                            // add-session branch instead.
                                            pictureManager.nativeHandle = JniHandler.rs_start_sync_playback(jsonObject.toString());
                                            Log.e("RSSyncPlayback", "====startSyncPlay ret: " + pictureManager.nativeHandle);
                                        }
                                    } else {
                                        // The session and its listener are registered in the
                                        // shared lists before the native add call.
                                        items.add(sessionId);
                                        callbacks.put(sessionId, pictureListener);
                                        // 同步播放增加hanle
                                        int resultCode = JniHandler.rs_sync_playback_add_session(pictureManager.nativeHandle, sessionId);
                                        RSDefine.RSErrorCode code = RSDefine.RSErrorCode.fromCode(resultCode);
                                    }
                                }
                            }

                            // Selected items get the state listener whether or not playback
                            // started.
                            if (playItem.hasStartPosition) {
                                playback.observer = viewModel.stateListener;
                            }
                        }
                    }
                    // This is reached only when records were found; the empty-result paths leave
                    // earlier through break or return.
                    searcher.stopDaySearch();
                } else {
                    try {
                        // Each message other than the marker is one record; a malformed one is
                        // logged and skipped while the search goes on.
                        searcher.results.add(searcher.gson.fromJson(msg, RecordInfo.class));
                    } catch (JsonSyntaxException e) {
                        Log.e("SearchRecord", e.getMessage());
                    }
                }
                break;
        }
    }
}
