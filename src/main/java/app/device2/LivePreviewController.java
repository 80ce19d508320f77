/*
 * Drives one live-video tile: it picks a stream type for the bound channel, opens a native preview
 * through JniHandler, and shows progress, errors and a reconnect countdown in data-binding
 * observables that the view reads. setChannel subscribes channelCallback to the channel's and
 * device's observables, so online, floating and connection changes start or stop the preview.
 * startPreview creates the session and the OpenGL surface, and stopPreview tears both down. Native
 * status strings arrive through onPreviewMessage and are posted to messageHandler, whose
 * handleStatus updates the UI state. For relay devices a one-second Timer counts down from 600 and
 * at zero posts a message that stops the preview, while PTZ and preset commands go out on RxJava's
 * io scheduler as HTTP requests or native commands.
 */
package app.device2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import app.camview.control.DeviceLogin;
import app.camview.control.NormalPtzCommand;
import app.camview.control.PresetPtzCommand;
import app.camview.control.PtzCommandMapper;
import app.camview.control.RecordController2;
import app.camview.control.ResponseToErrorCode;
import app.camview.control.ResultHandler;
import app.camview.control.StreamCodeResolver;
import app.prefs.SharedPrefs;
import app.support.AppContextHolder;
import app.support.AppPaths;
import app.support.PlaybackHandleManager;
import app.support.ThemisLevelFormatter;

import render.OpenGLPool;
import render.GLRenderer;
import ptz.PtzControlListener;
import callback.PreviewCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.ChannelModel;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.live.LiveVideoView;
import com.dallatia.camviewplus.tv.view.opengl.OpenGLSurfaceView;
import com.dallatia.network.dallatia.base.BaseRequestBean;
import com.dallatia.network.dallatia.bean.PtzControlRequestBean;
import com.dallatia.network.dallatia.bean.PtzNewBallHeadCameraSetPresetRequestBean;
import com.dallatia.network.dallatia.bean.PtzOldBallHeadCameraSetPresetRequestBean;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the preview callback passed to rs_start_preview, as the resolver that switches stream
 * types, and as the PTZ listener. All state lives in public fields that other code may read or set
 * directly.
 */
public final class LivePreviewController implements PreviewCallback, StreamCodeResolver, PtzControlListener {
    /**
     * Title shown for the tile. updateTitle rewrites it from the channel name, adds a [mm:ss]
     * suffix while a relay countdown runs, and resets it to this same text when no channel is
     * bound.
     */
    public final androidx.databinding.ObservableField<String> statusText = new androidx.databinding.ObservableField<>("No channel.");
    /**
     * Read only when previewing is turned off: if set, setPreviewing switches the running stream
     * back to chooseStreamType's pick without saving it to the channel model.
     */
    public boolean reopenPending = false;

    /**
     * Message codes for messageHandler: START_PREVIEW carries a native status string in obj, and
     * COUNTDOWN has no payload and ends a relay countdown.
     */
    private final static int START_PREVIEW = 0;
    private final static int COUNTDOWN = 1;
    public final Context context;
    public final LiveVideoView videoView;
    /**
     * Live preview session. It is non-null from startPreview until stopPreview, even when the
     * native start returned 0 and nativeHandle stayed 0, and most methods return early while it is
     * null.
     */
    public RecordController2 session;
    public RSChannel channel;
    /**
     * Set only through setPreviewing. When true, startPreview picks the stream from the
     * configMaxSizeStreamType preference instead of from chooseStreamType.
     */
    public boolean previewing = false;
    /**
     * soundRequested is the caller's wish, recorded by setSound even without a session. soundOpen
     * tracks whether openSound was last applied to the native session.
     */
    public boolean soundRequested = false;
    public boolean soundOpen = false;
    /**
     * Seconds left before a relay session is closed. The Timer thread writes it on each tick,
     * stopCountdown writes it too, and updateTitle reads it.
     */
    public int countdownSeconds = 0;
    public Timer timer;
    public TimerTask countdownTask;

    public LivePreviewController(Context context, LiveVideoView videoView) {
        // These observables are created but never kept.
        new androidx.databinding.ObservableBoolean(false);
        new androidx.databinding.ObservableBoolean(false);
        new androidx.databinding.ObservableField<>();
        new androidx.databinding.ObservableField<>();
        new androidx.databinding.ObservableBoolean(false);
        new androidx.databinding.ObservableField<>(Boolean.FALSE);
        this.context = context;
        this.videoView = videoView;
    }

    /**
     * Ignores status once the session is gone. Otherwise it hands the string to messageHandler, so
     * handleStatus and the observable updates it triggers run on the handler's looper thread
     * rather than on the caller's.
     */
    @Override
    public final void onPreviewMessage(String message) {
        if (session == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = START_PREVIEW;
        msg.obj = message;
        messageHandler.sendMessage(msg);
    }

    /**
     * Switches the running native stream and records the type on the channel only on rs_success.
     * The model's saved type is left alone when the preference is 3, and with no session
     * switchNativeStream returns rs_fail and nothing is recorded.
     */
    @Override
    public final RSErrorCode resolve(RSDefine.StreamType streamType) throws JSONException {
        RSErrorCode code = switchNativeStream(streamType);
        if (code == RSErrorCode.rs_success) {
            channel.streamType.set(streamType);
            int maxSizeStream = SharedPrefs.getIntPref(context, "configMaxSizeStreamType", 1);
            if (maxSizeStream != 3) {
                setChannelStreamType(streamType);
            }
        }
        return code;
    }

    public final androidx.databinding.ObservableBoolean connecting = new androidx.databinding.ObservableBoolean(false);
    public final androidx.databinding.ObservableBoolean saving = new androidx.databinding.ObservableBoolean(false);
    public final androidx.databinding.ObservableBoolean errorVisible = new androidx.databinding.ObservableBoolean(false);
    public final androidx.databinding.ObservableField<String> errorMessage = new androidx.databinding.ObservableField<>("");
    public final androidx.databinding.ObservableBoolean reconnectVisible = new androidx.databinding.ObservableBoolean(false);
    /**
     * Handler() with no Looper binds to the looper of the thread that constructs this controller,
     * so both message kinds are processed on that thread.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_PREVIEW:
                    String string = (String) msg.obj;
                    try {
                        handleStatus(string);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The countdown reached zero. The session is stopped without a capture, and the
                // countdown and reconnect overlays are shown afterwards because stopPreview hides
                // them.
                case COUNTDOWN:
                    if (session != null) {
                        stopPreview(false);
                        countdownVisible.set(true);
                        reconnectVisible.set(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * setChannel registers this on the channel's and device's observables, and it tells events
     * apart by comparing sender with each field. Changes to pinned or device status match no
     * branch and end at the connectionType check.
     */
    public final androidx.databinding.Observable.OnPropertyChangedCallback channelCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
            if (channel == null) {
                return;
            }
            if (sender == channel.channelName) {
                updateTitle();
            }
            // Floating on stops the stream, capturing a picture for control-flag devices, and
            // shows the reconnect overlays. Floating off hides them and tries a fresh
            // startPreview.
            if (sender == channel.floating) {
                if (channel.floating.get()) {
                    restorePreviewState();
                    countdownVisible.set(true);
                    reconnectVisible.set(true);
                } else {
                    hideOverlays();
                    startPreview();
                }
            }
            // Coming online starts a preview only if none exists. Going offline stops any session
            // before showing the offline error, since stopPreview clears errors and would
            // otherwise erase it.
            if (sender == channel.online) {
                if (channel.online.get()) {
                    if (session == null) {
                        startPreview();
                    }
                } else {
                    if (session != null) {
                        restorePreviewState();
                    }
                    showError(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE));
                    hideOverlays();
                }
            }
            RSDevice device = channel.device;
            // Device online changes only swap between the two channel messages. Coming online
            // turns a shown OFFLINE error into NO_PAIR for control-flag devices, and going offline
            // turns NO_PAIR back into OFFLINE; any other shown error is left as it is.
            if (sender == device.online) {
                if (device.online.get()) {
                    if (!device.hasControlFlag()) {
                        return;
                    }
                    if (!errorVisible.get()) {
                        return;
                    }
                    if (!errorMessage.get().equals(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE))) {
                        return;
                    }
                    errorMessage.set(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_NO_PAIR));
                    return;
                }
                if (!errorVisible.get()) {
                    return;
                }
                if (!errorMessage.get().equals(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_NO_PAIR))) {
                    return;
                }
                errorMessage.set(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE));
                return;
            }
            // Connection type changes refresh the title. With a live session they also start the
            // relay countdown on relay devices or stop it otherwise.
            if (sender != channel.device.connectionType) {
                return;
            }
            updateTitle();
            if (session == null) {
                return;
            }
            RSDevice rsDevice = channel.device;
            boolean limited = rsDevice.isRelayRsvDevice();
            if (limited) {
                startCountdown();
            } else {
                stopCountdown();
            }
        }
    };
    public int mode;
    public final androidx.databinding.ObservableBoolean countdownVisible = new androidx.databinding.ObservableBoolean(false);

    /**
     * Resets both fields, so a view bound to either the flag or the text shows nothing stale.
     */
    public final void clearError() {
        errorVisible.set(false);
        errorMessage.set("");
    }

    public final void hideOverlays() {
        countdownVisible.set(false);
        reconnectVisible.set(false);
    }

    /**
     * Returns success without a native call when sound is not open. Without a session it fails and
     * leaves soundOpen set. With a session soundOpen is cleared even when nativeHandle is 0 or the
     * native close reports an error, and only a negative native code maps to rs_fail.
     */
    public final RSErrorCode closeSound() {
        if (!soundOpen) {
            return RSErrorCode.rs_success;
        }
        RecordController2 previewSession = session;
        if (previewSession == null) {
            return RSErrorCode.rs_fail;
        }
        long nativeHandle = previewSession.nativeHandle;
        RSErrorCode rsErrorCode = nativeHandle != 0 ? RSErrorCode.fromCode(JniHandler.rs_close_sound(nativeHandle)) : RSErrorCode.rs_fail;
        soundOpen = false;
        return rsErrorCode.code < 0 ? RSErrorCode.rs_fail : RSErrorCode.rs_success;
    }

    /**
     * Acts only while a session exists and channel.enabled is true. The flag is cleared before
     * handleFileResult, so repeated calls do nothing until it is set again, and the toast reports
     * whether PlaybackHandleManager returned rs_success.
     */
    public final void saveSnapshot() {
        if (session == null) {
            return;
        }
        if (!channel.enabled.get()) {
            return;
        }
        channel.enabled.set(false);
        saving.set(false);
        RSErrorCode rsErrorCode = PlaybackHandleManager.INSTANCE.handleFileResult(session);
        RSErrorCode successCode = RSErrorCode.rs_success;
        if (rsErrorCode == successCode) {
            ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
        } else {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        }
    }

    /**
     * Parses the JSON status field and maps it onto connecting and error state. It throws
     * JSONException when str is not JSON or lacks a status, and messageHandler catches and logs
     * that.
     */
    public final void handleStatus(String str) throws JSONException {
        if (session == null) {
            return;
        }
        StringBuilder logLine = ThemisLevelFormatter.concatToBuilder(str, "===channelNo: ").append(channel.model.channelNo);
        Log.i("preview_callback", logLine.toString());
        String string = new JSONObject(str).getString("status");
        // The first network frame means the stream is up, so the spinner and error go away and a
        // relay countdown starts. startCountdown returns at once for other devices.
        if ("network frame arrieved".equals(string)) {
            connecting.set(false);
            clearError();
            startCountdown();
        } else {
            // Matched against the whole raw string, not only the status field. The reconnect
            // overlay is hidden only on the change into connecting.
            if (str.contains("start open stream")) {
                if (!connecting.get()) {
                    connecting.set(true);
                    reconnectVisible.set(false);
                }
            } else if ("open stream success".equals(string) || "open stream failed".equals(string) || "preivew closed".equals(string)) {
                // ignored
            } else {
                // Any other status is looked up as a playback error, and statuses with no message
                // are ignored.
                Context context = this.context;
                String errorMessage = AppContextHolder.getPlaybackErrorMessage(context, string);
                if (errorMessage.isEmpty()) {
                    return;
                }
                // The stop comes before showError because stopPreview calls clearError; in the
                // reverse order the message would be wiped at once.
                restorePreviewState();
                showError(errorMessage);
            }
        }
    }


    /**
     * Sends one PTZ move and only logs when no channel is bound. The request is built as an
     * Observable and subscribed on Schedulers.io(), so the call returns without waiting for the
     * device.
     */
    public final void ptzControl(String action, int speed, String state) {
        RSChannel rsChannel = this.channel;
        if (rsChannel == null) {
            Log.e("PtzControlListener", "ptzNormal fail");
            return;
        }
        Observable single;

        RSDevice rsDevice = rsChannel.device;
        boolean httpProtocol = rsDevice.isHttpProtocol();
        // HTTP-protocol devices get a request bean with the action mapped by PtzCommandMapper, and
        // other devices use the native NormalPtzCommand.
        if (httpProtocol) {
            String ptzCommand = PtzCommandMapper.toPtzCommand(action);

            String requestState;
            // State is capitalised for the HTTP request: "stop" becomes "Stop", "start" becomes
            // "Start", and any other value is sent unchanged.
            if (!state.equals("stop")) {
                requestState = state.equals("start") ? "Start" : state;
            } else {
                requestState = "Stop";
            }

            BaseRequestBean baseRequestBean = new BaseRequestBean<>();
            PtzControlRequestBean ptzControlRequestBean = new PtzControlRequestBean();
            ptzControlRequestBean.setCmd(ptzCommand);
            ptzControlRequestBean.setState(requestState);
            ptzControlRequestBean.setSpeed(speed);
            ptzControlRequestBean.setChannel(rsChannel.channelInfo.getChannel());
            // Step and slider values are fixed at step 1 and slider 50, so only the command,
            // speed, state and channel vary per call.
            ptzControlRequestBean.setFocusStep(1);
            ptzControlRequestBean.setZoomStep(1);
            ptzControlRequestBean.setFocusSlider(50);
            ptzControlRequestBean.setZoomSlider(50);
            baseRequestBean.setData(ptzControlRequestBean);

            Observable request = AppContextHolder.sendPtzControl(Utils.getApp(), baseRequestBean, rsChannel.device.loginInfo);
            ResponseToErrorCode responseToErrorCode = new ResponseToErrorCode();
            single = request.map(responseToErrorCode);
        } else {
            NormalPtzCommand normalPtzCommand = new NormalPtzCommand(speed, rsChannel, action, state);
            single = Observable.create(normalPtzCommand);
        }
        Observable scheduled = single.subscribeOn(Schedulers.io());
        ErrorConsumer errorConsumer = new ErrorConsumer(0);
        ThemisLevelFormatter themisLevelFormatter = new ThemisLevelFormatter();
        scheduled.subscribe(errorConsumer, themisLevelFormatter);
    }

    /**
     * Sends a preset command and rejects a null channel or a presetIndex above 255 with only a log
     * line. The preset string is mapped through PtzCommandMapper only for HTTP devices, while
     * native devices get it raw through PresetPtzCommand.
     */
    public final void ptzPreset(String preset, int presetIndex, boolean newBallHead) {
        RSChannel rsChannel = this.channel;
        if (rsChannel == null || presetIndex > 255) {
            Log.e("PtzControlListener", "ptzPreset fail");
            return;
        }
        Observable single;
        RSDevice rsDevice = rsChannel.device;
        boolean httpProtocol = rsDevice.isHttpProtocol();
        if (httpProtocol) {
            preset = PtzCommandMapper.toPtzCommand(preset);
        }
        if (httpProtocol) {
            BaseRequestBean baseRequestBean = new BaseRequestBean<>();
            // Both bean types carry the same settings with a preset time of 15. The new ball-head
            // bean names the preset field PresetPointNo, and the old one names it
            // PresetPointIndex.
            if (newBallHead) {
                PtzNewBallHeadCameraSetPresetRequestBean newBean = new PtzNewBallHeadCameraSetPresetRequestBean();
                newBean.setChannel(rsChannel.channelInfo.getChannel());
                newBean.setCmd(preset);
                newBean.setFocusStep(1);
                newBean.setZoomStep(1);
                newBean.setFocusSlider(50);
                newBean.setZoomSlider(50);
                newBean.setPresetPointNo(presetIndex);
                newBean.setPresetPointTime(15);
                baseRequestBean.setData(newBean);
            } else {
                PtzOldBallHeadCameraSetPresetRequestBean oldBean = new PtzOldBallHeadCameraSetPresetRequestBean();
                oldBean.setChannel(rsChannel.channelInfo.getChannel());
                oldBean.setCmd(preset);
                oldBean.setFocusStep(1);
                oldBean.setZoomStep(1);
                oldBean.setFocusSlider(50);
                oldBean.setZoomSlider(50);
                oldBean.setPresetPointIndex(presetIndex);
                oldBean.setPresetPointTime(15);
                baseRequestBean.setData(oldBean);
            }

            Observable request = AppContextHolder.sendPtzControl(Utils.getApp(), baseRequestBean, rsChannel.device.loginInfo);
            ThemisLevelFormatter themisLevelFormatter = new ThemisLevelFormatter();
            single = request.map(themisLevelFormatter);
        } else {
            PresetPtzCommand presetPtzCommand = new PresetPtzCommand(rsChannel, preset, presetIndex);
            single = Observable.create(presetPtzCommand);
        }
        Observable scheduled = single.subscribeOn(Schedulers.io());
        ResultHandler resultHandler = new ResultHandler(2);
        ErrorConsumer errorConsumer = new ErrorConsumer(1);
        scheduled.subscribe(resultHandler, errorConsumer);
    }

    /**
     * Acts only when the value changes. Turning it on switches the running stream by the
     * configMaxSizeStreamType preference: 0 gives main, 1 gives sub, 2 gives the channel model's
     * saved type, and 4 gives mobile if the channel lists it, else sub. A value of 3 or any other
     * makes no switch.
     */
    public final void setPreviewing(boolean enabled) {
        if (previewing == enabled) {
            return;
        }
        previewing = enabled;
        if (enabled) {
            RSChannel rsChannel = this.channel;
            if (rsChannel == null || rsChannel.model == null) {
                return;
            }
            int intPref = SharedPrefs.getIntPref(context, "configMaxSizeStreamType", 1);
            RSDefine.StreamType mainStream = RSDefine.StreamType.MainStream;
            if (intPref == 0) {
                try {
                    resolve(mainStream);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            RSDefine.StreamType subStream = RSDefine.StreamType.SubStream;
            if (intPref == 1) {
                try {
                    resolve(subStream);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            RSDefine.StreamType mobileStream = RSDefine.StreamType.MobileStream;
            try {
                if (intPref == 2) {
                    // A saved type of 0 maps to main, 1 maps to sub, and any other value maps to
                    // mobile.
                    int savedType = rsChannel.model.streamType;
                    if (savedType == 0) {
                        resolve(mainStream);
                        return;
                    } else if (savedType == 1) {
                        resolve(subStream);
                        return;
                    } else {
                        resolve(mobileStream);
                        return;
                    }
                }
                if (intPref == 4) {
                    List<RSDefine.StreamType> channelStreamTypes = rsChannel.getStreamTypes();
                    // For example, a channel listing [MainStream, SubStream] has no mobile stream,
                    // so SubStream is resolved.
                    if (channelStreamTypes.size() > 0 && channelStreamTypes.contains(mobileStream)) {
                        resolve(mobileStream);
                    } else {
                        resolve(subStream);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reopenPending) {
            RSDefine.StreamType chosen = chooseStreamType();

            try {
                switchNativeStream(chosen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the requested state first, so a request made without a session is remembered even
     * though it returns rs_fail. Repeating the current request returns rs_success without touching
     * the native side.
     */
    public final RSDefine.RSErrorCode setSound(boolean enabled) {
        if (soundRequested == enabled) {
            return RSDefine.RSErrorCode.rs_success;
        }
        soundRequested = enabled;
        if (session == null) {
            return RSDefine.RSErrorCode.rs_fail;
        }
        if (enabled) {
            if (soundOpen) {
                return RSDefine.RSErrorCode.rs_success;
            }
            return openSound();
        } else {
            return closeSound();
        }
    }

    /**
     * Calls rs_open_sound only for a session whose nativeHandle is non-zero. Only a positive
     * native code counts as success.
     */
    private RSDefine.RSErrorCode openSound() {
        RecordController2 previewSession = session;
        RSDefine.RSErrorCode rsErrorCode = RSDefine.RSErrorCode.rs_fail;
        RSDefine.RSErrorCode fromCode = previewSession == null ? rsErrorCode : previewSession.nativeHandle != 0 ? RSDefine.RSErrorCode.fromCode(JniHandler.rs_open_sound(previewSession.nativeHandle)) : rsErrorCode;
        soundOpen = true;
        return fromCode.code > 0 ? RSDefine.RSErrorCode.rs_success : rsErrorCode;
    }

    /**
     * Moves channelCallback from the previous channel to the new one, so only the bound channel's
     * changes reach it, and re-binding the same object does nothing. Device observers are touched
     * only when the channel has a device.
     */
    public final void setChannel(RSChannel rsChannel) {
        RSChannel previous = this.channel;
        if (previous == rsChannel) {
            return;
        }
        RSDevice device;
        if (previous != null) {
            previous.channelName.removeOnPropertyChangedCallback(channelCallback);
            channel.floating.removeOnPropertyChangedCallback(channelCallback);
            channel.pinned.removeOnPropertyChangedCallback(channelCallback);
            channel.online.removeOnPropertyChangedCallback(channelCallback);

            device = channel.device;
            if (device != null) {
                device.online.removeOnPropertyChangedCallback(channelCallback);
                channel.device.connectionType.removeOnPropertyChangedCallback(channelCallback);
                channel.device.status.removeOnPropertyChangedCallback(channelCallback);
            }
        }
        channel = rsChannel;
        // With no channel the title falls back to "No channel.", and errors and overlays are
        // cleared.
        if (rsChannel == null) {
            updateTitle();
            clearError();
            hideOverlays();
        } else {
            updateTitle();
            rsChannel.channelName.addOnPropertyChangedCallback(channelCallback);
            channel.floating.addOnPropertyChangedCallback(channelCallback);
            channel.pinned.addOnPropertyChangedCallback(channelCallback);
            channel.online.addOnPropertyChangedCallback(channelCallback);

            device = channel.device;
            if (device != null) {
                device.online.addOnPropertyChangedCallback(channelCallback);
                channel.device.connectionType.addOnPropertyChangedCallback(channelCallback);
                channel.device.status.addOnPropertyChangedCallback(channelCallback);
            }
        }
    }

    /**
     * Asks the native session to change stream type with a JSON string such as {"stream type":"sub
     * stream"}. It returns rs_fail without a session; otherwise the error is cleared first, it
     * still returns rs_fail when nativeHandle is 0, and channel.streamType is set before the
     * native result is known.
     */
    public final RSErrorCode switchNativeStream(RSDefine.StreamType streamType) throws JSONException {
        RecordController2 previewSession = session;
        RSErrorCode rsErrorCode = RSErrorCode.rs_fail;
        if (previewSession == null) {
            return rsErrorCode;
        }
        clearError();
        RecordController2 currentSession = session;
        RSChannel rsChannel = this.channel;
        if (currentSession.nativeHandle != 0) {
            JSONObject json = new JSONObject();
            RSDefine.StreamType mainStream = RSDefine.StreamType.MainStream;
            // Main maps to "main stream", mobile to "mobile stream", and sub or any other type to
            // "sub stream".
            String str = streamType == mainStream ? "main stream" : "sub stream";
            if (streamType == mainStream) {
            } else if (streamType != RSDefine.StreamType.SubStream && streamType == RSDefine.StreamType.MobileStream) {
                str = "mobile stream";
            }
            json.put("stream type", str);
            rsChannel.streamType.set(streamType);
            return RSErrorCode.fromCode(JniHandler.rs_switch_stream_type(currentSession.nativeHandle, json.toString()));
        }
        return rsErrorCode;
    }

    public final void showError(String str) {
        errorVisible.set(true);
        errorMessage.set(str);
    }

    /**
     * Opens a native preview for the bound channel when none exists. The checks run in order, each
     * shows at most one reason and then returns: for control-flag devices an offline channel shows
     * NO_PAIR and a floating one shows the reconnect overlays; for others an offline channel shows
     * OFFLINE; and an offline device or a missing preview ability shows the permission error.
     */
    public final void startPreview() {
        RSChannel rsChannel = channel;
        if (rsChannel == null) {
            return;
        }
        if (session != null) {
            return;
        }
        if (rsChannel.device == null) {
            return;
        }
        clearError();
        hideOverlays();
        String str = "online:" + channel.model.channelNo + "," + channel.online.get();
        Log.d("channelStatus", str);
        RSDevice rsDevice = channel.device;
        if (rsDevice.hasControlFlag()) {
            if (!channel.online.get()) {
                showError(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_NO_PAIR));
                return;
            }
            if (channel.floating.get()) {
                countdownVisible.set(true);
                reconnectVisible.set(true);
                return;
            }
        } else {
            if (!channel.online.get()) {
                showError(context.getResources().getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE));
                return;
            }
        }
        RSDevice connectedDevice = channel.device;
        if (!connectedDevice.online.get() || !channel.isAbilitySupported("UserPreview", "PreviewChannel", "PreviewChannel_EX")) {
            showError(context.getResources().getString(R.string.LIVE_PTZ_NO_PERMISSION));
            return;
        }
        if (!connecting.get()) {
            connecting.set(true);
            reconnectVisible.set(false);
        }
        // The session exists before the native start. If rs_start_preview returns 0 the session
        // stays set with nativeHandle 0 and the surface is hidden, and later startPreview calls
        // return early until stopPreview clears it.
        session = new RecordController2();
        RSDefine.StreamType chooseStreamType = chooseStreamType();
        RSDefine.StreamType mobileStream = RSDefine.StreamType.MobileStream;
        RSDefine.StreamType subStream = RSDefine.StreamType.SubStream;
        RSDefine.StreamType mainStream = RSDefine.StreamType.MainStream;
        // While previewing, the preference overrides chooseStreamType. 0 forces main and 1 forces
        // sub, saving the type to the model when it differs; 2 follows the saved type (0 main, 2
        // mobile, anything else sub); 4 keeps a saved mobile type or picks mobile if listed, else
        // sub; 3 or other values use sub.
        if (previewing) {
            RSChannel rsChannel2 = channel;
            if (rsChannel2 != null) {
                int maxSizeStream = SharedPrefs.getIntPref(context, "configMaxSizeStreamType", 1);
                if (maxSizeStream != 0) {
                    if (maxSizeStream != 1) {
                        if (maxSizeStream != 2) {
                            if (maxSizeStream == 4) {
                                if (channel.model.streamType != 2) {
                                    List<RSDefine.StreamType> channelStreamTypes = rsChannel2.getStreamTypes();
                                    if (channelStreamTypes.size() <= 0 || !channelStreamTypes.contains(mobileStream)) {
                                        setChannelStreamType(subStream);
                                        chooseStreamType = subStream;
                                    } else {
                                        setChannelStreamType(mobileStream);
                                        chooseStreamType = mobileStream;
                                    }
                                } else {
                                    chooseStreamType = mobileStream;
                                }
                            } else {
                                chooseStreamType = subStream;
                            }
                        } else {
                            int savedType = rsChannel2.model.streamType;
                            if (savedType == 0) {
                                chooseStreamType = mainStream;
                            } else if (savedType == 1 || savedType != 2) {
                                chooseStreamType = subStream;
                            } else {
                                chooseStreamType = mobileStream;
                            }
                        }
                    } else {
                        if (channel.model.streamType != 1) {
                            setChannelStreamType(subStream);
                        }
                        chooseStreamType = subStream;
                    }
                } else {
                    if (channel.model.streamType != 0) {
                        setChannelStreamType(mainStream);
                    }
                    chooseStreamType = mainStream;
                }
            } else {
                chooseStreamType = subStream;
            }
        }
        RecordController2 previewSession = session;
        RSChannel previewChannel = channel;
        if (previewChannel != null) {
            RSDevice device = previewChannel.device;
            if (device != null) {
                DeviceLogin login = device.loginSession;
                if (login != null) {
                    long loginHandle = login.deviceHandle;
                    if (loginHandle != 0L) {
                        // An example request is {"channel":2,"auto connect":true,"stream
                        // type":"sub stream","cached decoded frame":5,"disable hardware
                        // decode":false}. Hardware decoding is disabled when configHardwareDecode
                        // is anything but 1.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("channel", previewChannel.model.channelNo);
                            json.put("auto connect", true);
                            if (chooseStreamType == mainStream) {
                                json.put("stream type", "main stream");
                            } else if (chooseStreamType == subStream) {
                                json.put("stream type", "sub stream");
                            } else if (chooseStreamType == mobileStream) {
                                json.put("stream type", "mobile stream");
                            }
                            json.put("cached decoded frame", 5);
                            json.put("disable hardware decode",
                                    SharedPrefs.getIntPref(Utils.getApp(), "configHardwareDecode", 1) != 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        previewChannel.streamType.set(chooseStreamType);
                        String startLog = "========start_preview channel: " + previewChannel.model.channelNo;
                        Log.d("RSPreview", startLog);
                        // Passes this as the PreviewCallback, so status strings come back through
                        // onPreviewMessage. A return value of 0 means no native session was
                        // opened, and nativeHandle stays 0.
                        long previewHandle = JniHandler.rs_start_preview(loginHandle, json.toString(), this);
                        Log.d("RSPreview", "========start_preview ret: " + previewHandle);
                        if (previewHandle != 0L) {
                            previewSession.nativeHandle = previewHandle;
                        }
                    }
                }
            }
        }
        // Shows and binds the surface only when a native handle was obtained, then marks the
        // channel as checked; stopPreview clears that mark.
        setSurfaceVisible(session.nativeHandle);
        channel.checked.set(true);
    }

    /**
     * Starts a 600-second countdown (10:00), but only with a live session on a relay device.
     * stopCountdown runs first and nulls the Timer and task, so new ones are made here each time;
     * a cancelled java.util.Timer, or a TimerTask that was already scheduled, cannot be scheduled
     * again.
     */
    public final void startCountdown() {
        if (session == null) {
            return;
        }
        RSChannel rsChannel = channel;
        if (rsChannel == null) {
            return;
        }
        if (!rsChannel.device.isRelayRsvDevice()) {
            return;
        }
        stopCountdown();
        countdownSeconds = 600;
        if (timer == null) {
            timer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public final void run() {
                    updateTitle();
                    int remaining = countdownSeconds;
                    // After stopCountdown zeroes the counter, a late tick only refreshes the
                    // title.
                    if (remaining <= 0) {
                        return;
                    }
                    int next = remaining - 1;
                    countdownSeconds = next;
                    if (next == 0) {
                        Message msg = new Message();
                        msg.what = COUNTDOWN;
                        msg.obj = null;
                        messageHandler.sendMessage(msg);
                    }
                }
            };
        }
        timer.schedule(countdownTask, 0L, 1000L);
    }

    /**
     * Makes sure the video view has an OpenGL surface, then binds it to nativeHandle. A non-zero
     * handle shows the surface and points the renderer at that session, and 0 hides it and sets
     * the renderer's handle to 0.
     */
    public final void setSurfaceVisible(long nativeHandle) {
        LiveVideoView videoView = this.videoView;
        OpenGLSurfaceView openGLSurfaceView = videoView.getOpenGLSurfaceView();
        if (openGLSurfaceView == null) {
            // A view is taken from the pool, but a new one is attached.
            OpenGLSurfaceView pooledView = OpenGLPool.pool.acquire();
            openGLSurfaceView = new OpenGLSurfaceView(context);
            // Inserted at index 0 so it sits beneath the view's other children; -1 is MATCH_PARENT
            // for both width and height.
            videoView.addView(openGLSurfaceView, 0, new RelativeLayout.LayoutParams(-1, -1));
            videoView.setOpenGLSurfaceView(openGLSurfaceView);
        }
        if (nativeHandle != 0) {
            openGLSurfaceView.setVisibility(View.VISIBLE);
        } else {
            openGLSurfaceView.setVisibility(View.GONE);
        }
        GLRenderer renderer = openGLSurfaceView.renderer;
        if (renderer != null) {
            renderer.handle = nativeHandle;
        }
    }

    /**
     * Stops the preview and captures a last picture only when the device has the control flag.
     * Does nothing without a bound channel.
     */
    public final void restorePreviewState() {
        RSChannel rsChannel = channel;
        if (rsChannel == null) {
            return;
        }
        RSDevice rsDevice = rsChannel.device;
        if (rsDevice == null) {
            stopPreview(false);
        } else {
            stopPreview(rsDevice.hasControlFlag());
        }
    }

    /**
     * Tears down the session if there is one, then always resets the UI. It clears checked,
     * connecting, the error, the overlays and the countdown, and detaches the surface and returns
     * it to OpenGLPool with showMode reset to 0.
     */
    public final void stopPreview(boolean capture) {
        if (session != null) {
            // With capture, a picture is saved as wirelessPath plus "<device
            // primaryKey>_<channelNo>.jpg" before the session is closed; for example, key abc and
            // channel 3 give abc_3.jpg.
            if (capture) {
                RSChannel rsChannel = this.channel;
                String glidePath = AppPaths.glidePath;
                RSDevice rsDevice = rsChannel.device;
                ChannelModel model = rsChannel.model;
                String name = rsDevice.model.primaryKey + "_" + model.channelNo;
                String picturePath = AppPaths.wirelessPath + name + ".jpg";
                try {
                    session.capturePicture(picturePath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The snapshot save and the sound close run before rs_stop_preview because closeSound
            // needs the session's nativeHandle, which is zeroed below.
            saveSnapshot();
            closeSound();
            setSurfaceVisible(0L);
            RecordController2 previewSession = session;
            long nativeHandle = previewSession.nativeHandle;
            if (nativeHandle != 0) {
                int rs_stop_preview = JniHandler.rs_stop_preview(nativeHandle);
                String stopLog = "=======stop_preview ret: " + rs_stop_preview + "  sessionID:" + nativeHandle;
                Log.d("RSPreview", stopLog);
                previewSession.nativeHandle = 0L;
                RSErrorCode.fromCode(rs_stop_preview);
            }
            // Clearing session lets startPreview open a new one, and makes onPreviewMessage and
            // the COUNTDOWN message ignore late events.
            session = null;
        }
        RSChannel current = channel;
        if (current != null) {
            current.checked.set(false);
        }
        connecting.set(false);
        clearError();
        hideOverlays();
        stopCountdown();
        LiveVideoView videoView = this.videoView;
        if (videoView.getOpenGLSurfaceView() != null) {
            videoView.removeView(videoView.getOpenGLSurfaceView());
            OpenGLSurfaceView openGLSurfaceView = videoView.getOpenGLSurfaceView();
            androidx.core.util.Pools.SimplePool<OpenGLSurfaceView> objectPool = OpenGLPool.pool;
            if (openGLSurfaceView != null) {
                openGLSurfaceView.showMode = 0;
                OpenGLPool.pool.release(openGLSurfaceView);
            }
            videoView.setOpenGLSurfaceView(null);
        }
    }

    /**
     * Works with no countdown running. It zeroes the counter, cancels and drops any Timer and
     * task, and refreshes the title, which then loses its [mm:ss] suffix.
     */
    public final void stopCountdown() {
        countdownSeconds = 0;
        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
            timer = null;
        }
        TimerTask timerTask = countdownTask;
        if (timerTask != null) {
            timerTask.cancel();
            countdownTask = null;
        }
        updateTitle();
    }

    /**
     * Picks the default stream from the channel's listed types. No channel or an offline channel
     * gives SubStream, and an empty list shows "Stream type error." and also gives SubStream.
     * deviceLevel 3 prefers sub, then mobile; other levels prefer mobile, then sub.
     */
    public final RSDefine.StreamType chooseStreamType() {
        RSDefine.StreamType streamType = RSDefine.StreamType.SubStream;
        RSChannel rsChannel = channel;
        if (rsChannel != null && rsChannel.online.get()) {
            List<RSDefine.StreamType> channelStreamTypes = rsChannel.getStreamTypes();
            if (channelStreamTypes.size() <= 0) {
                showError("Stream type error.");
            } else if (DallaTiaApplication.instance.deviceLevel == 3) {
                if (channelStreamTypes.contains(streamType)) {
                    return streamType;
                }
                RSDefine.StreamType mobileStream = RSDefine.StreamType.MobileStream;
                if (channelStreamTypes.contains(mobileStream)) {
                    return mobileStream;
                }
            } else {
                RSDefine.StreamType mobileStream = RSDefine.StreamType.MobileStream;
                if (channelStreamTypes.contains(mobileStream)) {
                    return mobileStream;
                }
                if (channelStreamTypes.contains(streamType)) {
                    return streamType;
                }
            }
            // Reached only when neither preferred type is listed. For example, a channel listing
            // only [MainStream] gets MainStream.
            if (channelStreamTypes.size() > 0) {
                streamType = RSDefine.StreamType.MainStream;
            }
        }
        return streamType;
    }

    /**
     * Stores the enum's ordinal on the channel model, where setPreviewing and startPreview read it
     * back as an int. Throws NullPointerException if no channel is bound.
     */
    public final void setChannelStreamType(RSDefine.StreamType streamType) {
        RSChannel rsChannel = channel;
        rsChannel.model.streamType = streamType.ordinal();
    }

    /**
     * Called from the Timer thread as well as from the handler and the callbacks. The suffix
     * appears only with a session, a relay device and a non-zero counter; for example, 125 seconds
     * gives "Cam[02:05]".
     */
    public final void updateTitle() {
        if (channel == null) {
            statusText.set("No channel.");
            return;
        }
        if (session != null && channel.device.isRelayRsvDevice() && countdownSeconds != 0) {
            // Read once: the timer thread counts down between two reads ("[10:59]" from 600 and 599).
            int seconds = countdownSeconds;
            statusText.set((String) channel.channelName.get() + String.format("[%02d:%02d]", seconds / 60, seconds % 60));
            return;
        }
        statusText.set((String) channel.channelName.get());
    }
}
