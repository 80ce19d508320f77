/*
 * Turns a floodlight and audio-alarm query response into a set request that flips one switch.
 * apply is an RxJava Function that returns an Observable. It copies every setting from the
 * response data into a new request bean and inverts either the floodlight switch or the audio
 * alarm switch, chosen by the floodlight flag. It then serializes the wrapped bean with Gson and
 * posts it with the login cookie and token. A response whose result is not success yields an error
 * Observable, and no request is sent.
 */
package app.camview.control;

import android.app.Application;
import android.content.Context;

import com.dallatia.network.dallatia.api.ApiClient;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.base.BaseRequestBean;
import com.dallatia.network.dallatia.base.BaseResponseBean;
import com.dallatia.network.dallatia.base.NoAttributeBean;
import com.dallatia.network.dallatia.bean.Floodlight2AudioAlarmRequestBean;
import com.dallatia.network.dallatia.bean.Floodlight2AudioAlarmResponseBean;

import com.google.gson.reflect.TypeToken;

import app.http.HttpUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import url.ApiUrlBuilder;

public final class FloodlightRequestMapper implements Function<Object, Observable<BaseResponseBean<Void>>> {
    /**
     * True toggles the floodlight switch and tags the request Floodlight; false toggles the audio
     * alarm switch and tags it AudioAlarm.
     */
    public final boolean floodlight;
    public final Context context;
    /**
     * Passed to ApiUrlBuilder together with the endpoint path, and supplies the cookie and token
     * sent with the post.
     */
    public final ApiLoginInfo loginInfo;

    public FloodlightRequestMapper(boolean floodlight, Application context, ApiLoginInfo apiLoginInfo) {
        this.floodlight = floodlight;
        this.context = context;
        this.loginInfo = apiLoginInfo;
    }

    @Override
    public Observable<BaseResponseBean<Void>> apply(Object o) {
        // This cast is unchecked: the upstream value must be this bean type, or a
        // ClassCastException is thrown here.
        BaseResponseBean<Floodlight2AudioAlarmResponseBean> bean = (BaseResponseBean<Floodlight2AudioAlarmResponseBean>) o;
        if ("success".equals(bean.getResult())) {
            Floodlight2AudioAlarmRequestBean requestBean = new Floodlight2AudioAlarmRequestBean();

            // Every field is copied first, so the device gets its current values back for
            // everything except the one switch toggled below.
            requestBean.setChannel(bean.getData().getChannel());
            requestBean.setFloodLightSwitch(bean.getData().isFloodLightSwitch());
            requestBean.setFloodLightValue(bean.getData().getFloodLightValue());
            requestBean.setFloodLightMode(bean.getData().getFloodLightMode());
            requestBean.setFloodLightStrobeFrequency(bean.getData().getFloodLightStrobeFrequency());
            requestBean.setFloodlightAlarmValueRange(bean.getData().getFloodlightAlarmValueRange());

            requestBean.setAudioAlarmSwitch(bean.getData().isAudioAlarmSwitch());
            requestBean.setAudioAlarmValue(bean.getData().getAudioAlarmValue());
            requestBean.setAudioAlarmValueRange(bean.getData().getAudioAlarmValueRange());

            requestBean.setRedBlueLightSwitch(bean.getData().isRedBlueLightSwitch());

            // This overrides the copied value: if the response has the floodlight switch on, the
            // request sends it off, and off becomes on. The audio alarm branch works the same way.
            if (floodlight) {
                if (bean.getData().isFloodLightSwitch()) {
                    requestBean.setFloodLightSwitch(false);
                } else {
                    requestBean.setFloodLightSwitch(true);
                }
                requestBean.setOperationType("Floodlight");
            } else {
                if (bean.getData().isAudioAlarmSwitch()) {
                    requestBean.setAudioAlarmSwitch(false);
                } else {
                    requestBean.setAudioAlarmSwitch(true);
                }
                requestBean.setOperationType("AudioAlarm");
            }

            final BaseRequestBean<Floodlight2AudioAlarmRequestBean> requestBeanBaseRequestBean = new BaseRequestBean<>();
            requestBeanBaseRequestBean.setData(requestBean);
            // The request is serialized with its own generic type, and the response is parsed as a
            // BaseResponseBean<NoAttributeBean>.
            final String json = HttpUtils.getGson().toJson(requestBeanBaseRequestBean, new TypeToken<BaseRequestBean<Floodlight2AudioAlarmRequestBean>>() {}.getType());
            return ApiClient.getInstance(context).postBean(ApiUrlBuilder.build(loginInfo, "/API/PreviewChannel/Floodlight2AudioAlarm/Set"), loginInfo.getCookie(), loginInfo.getToken(), json, new TypeToken<BaseResponseBean<NoAttributeBean>>() {}.getType());
        } else {
            // No request is made; subscribers get onError with the message Fail.
            return Observable.error(new Throwable("Fail"));
        }
    }
}
