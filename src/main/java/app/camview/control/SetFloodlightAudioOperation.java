/*
 * Toggles a channel's floodlight mode or audio alarm on the device when subscribed. subscribe
 * queries the channel's parameters for message 715, with the channel number as type, and flips one
 * value in the returned JSON. It then writes the whole object back with rs_set_param, emits the
 * mapped error code once and completes. Both native calls run on the subscribing thread.
 */
package app.camview.control;

import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetFloodlightAudioOperation implements ObservableOnSubscribe<RSDefine.RSErrorCode> {

    public final RSChannel channel;
    public final boolean floodlight;

    public SetFloodlightAudioOperation(RSChannel channel, boolean floodlight) {
        this.channel = channel;
        this.floodlight = floodlight;
    }

    @Override
    public void subscribe(ObservableEmitter<RSDefine.RSErrorCode> emitter) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("message", 715);
        jsonObject.put("type", channel.model.channelNo);

        final String queryParams = JniHandler.rs_query_param(channel.device.loginSession.deviceHandle, jsonObject.toString());
        final JSONObject queryJsonObject = new JSONObject(queryParams);

        int audioAlarmSwitch = (int) queryJsonObject.get("AudioAlarmSwitch");
        int floodLightMode = (int) queryJsonObject.get("FloodLightMode");
        if (floodlight) {
            // Any nonzero value becomes 0 and 0 becomes 1; for example, FloodLightMode 2 is sent
            // as 0. OperBtn marks the toggled control: 2 here, 1 for the audio alarm.
            queryJsonObject.put("FloodLightMode", floodLightMode == 0 ? 1 : 0);
            queryJsonObject.put("OperBtn", 2);
        } else {
            queryJsonObject.put("AudioAlarmSwitch", audioAlarmSwitch == 0 ? 1 : 0);
            queryJsonObject.put("OperBtn", 1);
        }

        final JSONObject setObject = new JSONObject();
        setObject.put("message", 715);
        setObject.put("type", channel.model.channelNo);

        final int setCode = JniHandler.rs_set_param(channel.device.loginSession.deviceHandle, setObject.toString(), queryJsonObject.toString());
        final RSDefine.RSErrorCode rsErrorCode = RSDefine.RSErrorCode.fromCode(setCode);

        emitter.onNext(rsErrorCode);
        emitter.onComplete();
    }
}
