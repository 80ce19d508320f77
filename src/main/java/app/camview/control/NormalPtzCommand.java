/*
 * Sends one "normal" pan/tilt/zoom command to a channel's device and reports the outcome as a
 * single error code. The fields are fixed at construction. On each subscription they are packed
 * into a JSON request together with the channel number. The request goes to the native control
 * call through the device's login session handle.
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

/**
 * Each subscription makes its own native call, so subscribing twice sends the command twice.
 */
public final class NormalPtzCommand implements ObservableOnSubscribe<RSDefine.RSErrorCode> {

    public final RSChannel channel;
    public final String operation;
    public final String flag;
    public final int speed;

    public NormalPtzCommand(int speed, RSChannel channel, String operation, String flag) {
        this.channel = channel;
        this.operation = operation;
        this.flag = flag;
        this.speed = speed;
    }

    @Override
    public final void subscribe(ObservableEmitter<RSDefine.RSErrorCode> observer) throws JSONException {
        RSChannel channel = this.channel;
        RSDevice device = channel.device;

        JSONObject json = new JSONObject();
        json.put("ptz type", "normal");
        json.put("channel", channel.model.channelNo);
        json.put("operation", operation);
        json.put("flag", flag);
        json.put("speed", speed);

        // The operation string is sent unchanged. No mapping is applied here.
        observer.onNext(RSDefine.RSErrorCode.fromCode(JniHandler.rs_ptz_control(device.loginSession.deviceHandle, json.toString())));
        observer.onComplete();

    }


}
