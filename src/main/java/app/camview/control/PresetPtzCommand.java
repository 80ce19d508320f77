/*
 * Sends one "preset" pan/tilt/zoom command for a channel and emits the resulting error code. Its
 * shape matches the normal command, except that the JSON carries a preset index instead of flag
 * and speed. The request goes through the device's login session handle to the native control
 * call, then the stream completes.
 */
package app.camview.control;

import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class PresetPtzCommand implements ObservableOnSubscribe<RSDefine.RSErrorCode> {

    public final String operation;
    public final RSChannel channel;
    public final int index;

    public PresetPtzCommand(RSChannel channel, String operation, int index) {
        this.index = index;
        this.operation = operation;
        this.channel = channel;
    }

    @Override
    public final void subscribe(ObservableEmitter<RSDefine.RSErrorCode> observer) throws JSONException {
        RSChannel channel = this.channel;
        RSDevice device = channel.device;

        JSONObject json = new JSONObject();
        json.put("ptz type", "preset");
        json.put("channel", channel.model.channelNo);
        json.put("operation", operation);
        // The index is passed through as given. No range is checked here.
        json.put("index", index);

        observer.onNext(RSDefine.RSErrorCode.fromCode(JniHandler.rs_ptz_control(device.loginSession.deviceHandle, json.toString())));
        observer.onComplete();

    }


}
