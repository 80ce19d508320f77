/*
 * Dispatches RxJava results by the type code given at construction, as CallbackHandler does. Type
 * 0 handles a polling tick for a PlaybackManager: it reads the current playback time, detects when
 * the end time has passed, ends the view model's playback and, once every page has finished,
 * notifies the playback menu. Type 1 applies a device's alarm-status JSON array to its name and
 * channels. Other types apply a PTZ capability response to a LiveFragment's controls. As a
 * Function, it logs a raw API response in debuggable builds and wraps it in an Observable.
 */
package app.playback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import app.camview.control.RecordController;
import app.device2.LiveFragment;
import app.remoteplayback.ui.PlaybackChildFragment;
import app.remoteplayback.ui.PlaybackPagerAdapter;
import app.remoteplayback.ui.PlaybackFragment;
import app.remoteplayback.ui.PlaybackViewModel;
import app.remoteplayback.ui.RemotePlaybackFragment;
import app.support.AppContextHolder;
import app.support.PlaybackHandleManager;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.remoteplayback.RemotePlaybackVideoView;
import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.network.dallatia.api.ApiChannelInfo;
import com.dallatia.network.dallatia.api.ApiClient;
import com.tencent.mars.xlog.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements Consumer, Function {
    public final int type;
    public final Object target;

    public ResponseHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) throws JSONException {
        switch (type) {
            case 0: {
                PlaybackManager manager = (PlaybackManager) this.target;
                // The tick value is not used; each tick triggers one read of the current time.
                Long t = (Long) arg;
                String str = manager.getCurrentTime();
                // Covers both empty results of getCurrentTime: null and "".
                if(!TextUtils.isEmpty(str)){
                    DateFormat format = manager.dateFormat;
                    long time;
                    try {
                        time = format.parse(str).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A value of -1 is not greater than any endTime of -1 or more, so the end
                        // handling is skipped and the raw string is still delivered.
                        time = -1L;
                    }
                    long endTime = manager.endTime;
                    // Once past the end, the displayed time is clamped to endTime. Since 1000 * 0L
                    // adds nothing, the argument is endTime in milliseconds.
                    if (time > endTime) {
                        str = TimeUtils.millis2String(1000 * 0L + endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
                        RecordController.Listener recordListener = manager.playerListener;
                        if(recordListener != null){
                            // The listener must be a PlaybackViewModel.RecordListener.
                            PlaybackViewModel viewModel = ((PlaybackViewModel.RecordListener) recordListener).viewModel;
                            viewModel.playEnded = true;
                            PlaybackManager playbackManager = viewModel.playback;
                            // Stops audio, sound, time polling and rendering without deleting the
                            // native session, unlike stopPlayback, and then resets the views.
                            if (playbackManager != null) {
                                if (playbackManager.player != null) {
                                    playbackManager.audioPlaying.set(Boolean.FALSE);
                                    PlaybackHandleManager.INSTANCE.handleFileResult(playbackManager.player);
                                }
                                playbackManager.closeSound();
                                // If viewModel.playback is this same manager, this clears
                                // timeListener, so the clamped time below is not delivered and
                                // polling ends.
                                playbackManager.stopGetCurrentTime();
                                ((RemotePlaybackVideoView) viewModel.videoView).stopVideoViewerRender();
                                viewModel.resetViews();
                            }
                            viewModel.setTitleMessage(0, DallaTiaApplication.instance.getResources()
                                    .getString(com.client.satvision.tv.R.string.PLAYBACK_SEARCH_RECORD_MSG_END));
                            PlaybackViewModel.EndListener endListener = viewModel.endListener;
                            if (endListener != null) {
                                PlaybackPagerAdapter group = ((PlaybackPagerAdapter.EndListenerImpl) endListener).owner;
                                Iterator<PlaybackViewModel> iterator = group.viewModels.values().iterator();
                                // All view models count as ended unless one still has a record and has not finished
                                boolean allEnded = true;
                                // Worked example: with three pages where one has no item and two
                                // have loaded and ended, allEnded stays true. If one page is
                                // loaded but not ended, allEnded turns false.
                                while (iterator.hasNext()) {
                                    PlaybackViewModel other = iterator.next();
                                    if (other == null || other.playbackInfo.item == null
                                            || (other.loaded && other.playEnded)) {
                                        continue;
                                    }
                                    allEnded = false;
                                    break;
                                }
                                if (allEnded) {
                                    PlaybackPagerAdapter.AllEndedListener allEndedListener = group.allEndedListener;
                                    if (allEndedListener != null) {
                                        RemotePlaybackFragment fragment = ((RemotePlaybackFragment.AllEndedListenerImpl) allEndedListener).owner;
                                        PlaybackChildFragment playbackListener = fragment.currentMenu;
                                        // Only a PlaybackFragment menu reacts. It is told that
                                        // playback finished and is then refreshed, in that order.
                                        if (playbackListener instanceof PlaybackFragment) {
                                            ((PlaybackFragment) playbackListener).onPlaybackFinished(fragment);
                                            ((PlaybackFragment) fragment.currentMenu).refreshPlayback();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Runs on every tick with a non-empty time, clamped or not.
                    PlaybackManager.TimeListener listener = manager.timeListener;
                    if(listener != null){
                        listener.onTime(str);
                    }
                }
                break;
            }
            case 1: {
                RSDevice device = (RSDevice) this.target;
                // Each element is one alarm object, and its keys are found by searching the
                // object's serialized text. A key name that appears only inside a value also
                // passes, and optJSONArray then returns null if the key holds no array.
                JSONArray array = (JSONArray) arg;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    String byteStr = jsonObject.toString();
                    if (byteStr.contains("system_alarm")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("system_alarm");
                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.optJSONObject(j);
                                // A non-object entry ends the scan of the remaining system_alarm
                                // entries.
                                if (object == null) {
                                    break;
                                }
                                String systemStr = object.toString();
                                if (systemStr.contains("device_name")) {
                                    String name = object.optString("device_name");
                                    Object[] objArr = new Object[]{device.model.primaryKey, name};
                                    Log.d("RSDevice", "[%s] deviceName %s", objArr);
                                    if (!TextUtils.isEmpty(name)) {
                                        // An empty name is logged but does not replace the current
                                        // one.
                                        device.setDeviceName(name);
                                    }
                                }
                            }
                        }
                    }

                    if (byteStr.contains("channel_alarm")) {
                        JSONArray alarmArray = jsonObject.optJSONArray("channel_alarm");
                        if (alarmArray != null) {
                            for (int i2 = 0; i2 < alarmArray.length(); i2++) {
                                String channelName;
                                JSONObject alarmObject = alarmArray.optJSONObject(i2);
                                // optString returns "" for a missing key, so only a null entry
                                // ends the loop. An entry without a channel carries on with
                                // channel "".
                                String channel = alarmObject != null ? alarmObject.optString("channel") : null;
                                if (channel == null) {
                                    break;
                                }
                                String byteStr_sub = alarmObject.toString();
                                if (byteStr_sub.contains("camera_connect_status")) {
                                    // optString gives "" when channel_name is absent, so the null
                                    // test below always passes and an absent name is copied as an
                                    // empty string.
                                    String channelName2 = alarmObject.optString("channel_name");
                                    channelName = alarmObject.optString("camera_connect_status");
                                    if (!TextUtils.isEmpty(channelName)) {
                                        // The status value is itself JSON text. It is parsed into
                                        // a ChannelInfo whose fields are copied onto the matching
                                        // channel's existing info. A channel missing from
                                        // channelsByNo, or one without info, is left unchanged.
                                        ApiChannelInfo.ChannelInfo channelInfo = (ApiChannelInfo.ChannelInfo) AppContextHolder.parseJson(channelName, ApiChannelInfo.ChannelInfo.class);
                                        channelInfo.setChannel(channel);
                                        if (channelName2 != null) {
                                            channelInfo.setChannelName(channelName2);
                                        }
                                        RSChannel channel2 = device.channelsByNo.get(channel);
                                        if (channel2 != null) {
                                            String connectStatus = channelInfo.getConnectStatus();
                                            ApiChannelInfo.ChannelInfo c = channel2.channelInfo;
                                            if (c != null) {
                                                c.setChannelName(channelInfo.getChannelName());
                                                channel2.channelInfo.setConnectStatus(channelInfo.getConnectStatus());
                                                channel2.channelInfo.setAbility(channelInfo.getAbility());
                                                channel2.channelInfo.setIntelligentAbility(channelInfo.getIntelligentAbility());
                                                // Online sets online true; Offline, NotConfigured
                                                // and NotPaired set it false. Sleep sets floating
                                                // and leaves online as it was, and any other status
                                                // changes neither flag.
                                                if ("Online".equals(connectStatus)) {
                                                    channel2.online.set(true);
                                                } else if ("Offline".equals(connectStatus)) {
                                                    channel2.online.set(false);
                                                } else if ("Sleep".equals(connectStatus)) {
                                                    channel2.floating.set(true);
                                                } else if ("NotConfigured".equals(connectStatus)) {
                                                    channel2.online.set(false);
                                                } else if ("NotPaired".equals(connectStatus)) {
                                                    channel2.online.set(false);
                                                }
                                            }
                                        }
                                    }
                                } else if (byteStr_sub.contains("channel_name")) {
                                    // A channel_name without camera_connect_status only renames
                                    // the channel found by its number.
                                    if (byteStr_sub.contains("channel_name")) {
                                        channelName = alarmObject.optString("channel_name");
                                        if (!TextUtils.isEmpty(channelName)) {
                                            RSChannel channel3 = device.channelsByNo.get(channel);
                                            if (channel3 != null) {
                                                channel3.setChannelName(channelName);
                                            }
                                        }
                                    }
                                }
                                JSONObject floodlightAudio = alarmObject.optJSONObject("Floodlight_AudioAlarm");
                                // Checked for every channel entry, whichever branch ran above;
                                // optBoolean yields false for a missing switch. The three switches
                                // go into hidden, locked and audioEnabled of the first channel
                                // whose info has this channel number.
                                if (byteStr_sub.contains("Floodlight_AudioAlarm") && floodlightAudio != null) {
                                    boolean floodlingSW = floodlightAudio.optBoolean("floodlight_switch");
                                    boolean audioAlarmSW = floodlightAudio.optBoolean("audioAlarm_switch");
                                    boolean redBlueLightSW = floodlightAudio.optBoolean("redBlueLight_switch");
                                    for (int j = 0; j < device.channels.size(); j++) {
                                        if (device.channels.get(j).channelInfo != null && channel.equals(device.channels.get(j).channelInfo.getChannel())) {
                                            device.channels.get(j).hidden.set(floodlingSW);
                                            device.channels.get(j).locked.set(audioAlarmSW);
                                            device.channels.get(j).audioEnabled.set(redBlueLightSW);
                                            break;
                                        }
                                    }
                                }
                                // remote_pair_state is stored as the matching channel's remark; an
                                // empty value is skipped.
                                if (byteStr_sub.contains("remote_pair_state")) {
                                    channelName = alarmObject.optString("remote_pair_state");
                                    if (!TextUtils.isEmpty(channelName)) {
                                        for (int j2 = 0; j2 < device.channels.size(); j2++) {
                                            if (device.channels.get(j2).channelInfo != null && channel.equals(device.channels.get(j2).channelInfo.getChannel())) {
                                                device.channels.get(j2).remark.set(channelName);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Only the last element of alarm_out_state is used. CallbackHandler type 1
                    // stores the result in device.extraInfo. A missing or empty array is
                    // skipped.
                    if (byteStr.contains("alarm_out_state")) {
                        JSONArray response = jsonObject.optJSONArray("alarm_out_state");
                        if (response != null && response.length() > 0) {
                            Object object = response.get(response.length() - 1);
                            // observeOn moves the CallbackHandler call onto the main thread.
                            Observable.just(object.toString())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CallbackHandler(1, device));
                        }
                    }
                }
                break;
            }
            default:
                LiveFragment fragment = (LiveFragment) this.target;
                String rsp = (String) arg;
                // Progress is hidden before parsing, so a malformed body that throws JSONException
                // out of accept still leaves it hidden.
                fragment.viewModel.dismissProgress();
                JSONObject jsonObject = new JSONObject(rsp);
                // A missing result key throws JSONException. Any value other than "success", such
                // as CallbackHandler.apply's failure object, takes the error branch.
                if ("success".equals(jsonObject.get("result"))) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    PtzControlPresenter presenter = fragment.mPtzToolView.controller;
                    // Each successful response resets linear speed and a step of 1. Each control
                    // is then shown only if its key is present in data.
                    presenter.linearSpeed = true;
                    presenter.moveStep = 1;
                    PtzControlPresenter.ControlState controlState = presenter.controlState;
                    controlState.iconVisible.set(dataObject.has("ptz_direction_control"));
                    controlState.focusVisible.set(dataObject.has("focus_minus_add"));
                    controlState.zoomVisible.set(dataObject.has("zoom_minus_add"));
                    controlState.irisVisible.set(dataObject.has("iris_minus_add"));
                    ObservableBoolean present = presenter.controlState.presetNumberVisible;
                    // presetNumberVisible follows the speed range: it is shown only when speed has
                    // integer min and max values. Both values are read before either is stored, so
                    // a malformed range hides it and leaves the stored range unchanged.
                    if (dataObject.has("speed")) {
                        present.set(true);

                        try {
                            JSONObject jsonObject4 = dataObject.getJSONObject("speed");
                            int min = jsonObject4.getInt("min");
                            int max = jsonObject4.getInt("max");
                            presenter.speedRangeMax.set(max);
                            presenter.speedRangeMin.set(min);
                        } catch (JSONException e) {
                            present.set(false);
                        }
                    } else {
                        present.set(false);
                    }

                    // presetFlag becomes true only for version 1.0 or 2.0. Another version string
                    // leaves it as it was, while a missing or unreadable version sets it false.
                    if (dataObject.has("ptz_version")) {
                        try {
                            String version = dataObject.getString("ptz_version");
                            if ("1.0".equals(version) || "2.0".equals(dataObject.get("ptz_version"))) {
                                presenter.presetFlag = true;
                            }
                        } catch (JSONException e) {
                            presenter.presetFlag = false;
                        }
                    } else {
                        presenter.presetFlag = false;
                    }
                } else {
                    String message;
                    try {
                        // If the string resource can't be found, the numeric resource id is shown
                        // as text instead.
                        message = Utils.getApp()
                                .getString(com.client.satvision.tv.R.string.IDS_REQUEST_FAILED);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        message = String.valueOf(com.client.satvision.tv.R.string.IDS_REQUEST_FAILED);
                    }
                    ToastUtils.showLong(message);
                    // On failure, the PTZ panel is hidden after the toast.
                    fragment.hidePtzView();
                }
        }
    }

    @Override
    public final Object apply(final Object argObj) {
        ApiClient client = (ApiClient) target;
        final String arg = (String) argObj;
        Context context = ApiClient.appContext;
        boolean debuggable;
        try {
            // Logging depends on the FLAG_DEBUGGABLE bit of the app info. Any exception while
            // reading it, including one from a null appContext, counts as not debuggable.
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            debuggable = false;
        }
        if (debuggable) {
            Log.i("ApiImpl", "generateResponse<<<: " + arg);
        }
        // The string is passed on unchanged in a one-item Observable.
        return Observable.just(arg == null ? null : arg);
    }

}
