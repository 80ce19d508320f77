/*
 * Holds the state behind the audio alarm control and sends the alarm change for one channel,
 * showing a progress dialog that cannot be cancelled while the request runs. HTTP-protocol devices
 * get a Get request, and its response is flattened through FloodlightRequestMapper into a result
 * code. Other devices run SetFloodlightAudioOperation directly. Both paths run on the io scheduler
 * and report on the main thread, where the dialog is dismissed and a save-failed toast is shown
 * unless the code is success.
 */
package app.device2;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.network.dallatia.api.ApiClient;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.base.BaseRequestBean;
import com.dallatia.network.dallatia.base.BaseResponseBean;
import com.dallatia.network.dallatia.bean.ChannelRequestBean;
import com.dallatia.network.dallatia.bean.Floodlight2AudioAlarmResponseBean;
import com.google.gson.reflect.TypeToken;

import app.camview.control.FloodlightRequestMapper;
import app.camview.control.ResultHandler;
import app.camview.control.SetFloodlightAudioOperation;
import app.http.HttpUtils;
import url.ApiUrlBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;

public final class AudioAlarmViewModel
        extends BaseObservable implements GridCallback, RateLaterListener {
    /**
     * Context for building the progress dialog; the constructor stores the given activity here.
     */
    public final Context context;
    /**
     * Created lazily by toggleAudioAlarm and reused; it is set back to null only when
     * dismissProgress closes a dialog that is showing.
     */
    public ProgressDialog progressDialog;
    public boolean pending;
    public final ObservableField<String> pageLabel = new ObservableField<>("1/1");
    public final ObservableField<LivePreviewController> channelItem = new ObservableField<>();
    /**
     * Read by LiveMenuFragment.updateMenuIcons, where true selects the closed sound icon.
     */
    public boolean muted = true;
    public boolean silent = false;

    public AudioAlarmViewModel(FragmentActivity appActivity) {
        context = appActivity;
    }

    /**
     * A dialog that exists but is not showing is left in place, so the next toggle reuses it
     * instead of building a new one.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                return;
            }
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void toggleAudioAlarm(RSChannel channel, boolean silent) {
        Observable<RSDefine.RSErrorCode> result = null;
        // One dialog instance serves every toggle; since it cannot be cancelled, only
        // dismissProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        if (channel.device.isHttpProtocol()) {
            ApiLoginInfo loginInfo = channel.device.loginInfo;
            Application application = Utils.getApp();
            ChannelRequestBean requestBean = new ChannelRequestBean();
            requestBean.setChannel(channel.channelInfo.getChannel());
            BaseRequestBean<ChannelRequestBean> baseRequestBean = new BaseRequestBean<>();
            baseRequestBean.setData(requestBean);
            // The request body carries only the channel number inside the generic request
            // envelope; the TypeToken keeps the generic type for Gson.
            String json = HttpUtils.getGson().toJson(baseRequestBean, new TypeToken<BaseRequestBean<ChannelRequestBean>>() {}.getType());
            Type responseType = new TypeToken<BaseResponseBean<Floodlight2AudioAlarmResponseBean>>() {}.getType();
            Observable observable = ApiClient.getInstance(application).postBean(
                    ApiUrlBuilder.build(loginInfo,
                            "/API/PreviewChannel/Floodlight2AudioAlarm/Get"),
                    loginInfo.getCookie(),
                    loginInfo.getToken(),
                    json,
                    responseType);
            FloodlightRequestMapper mapper = new FloodlightRequestMapper(
                    silent,
                    application,
                    loginInfo);
            // Each Get response goes to the mapper, which also holds silent and the login info;
            // the observable it returns is flattened into this stream.
            Observable source = observable.flatMap(mapper);
            result = source.map(new ResultHandler(0));
        } else {
            SetFloodlightAudioOperation operation = new SetFloodlightAudioOperation(
                    channel,
                    silent);
            result = Observable.create(operation);
        }
        // Work runs on the io scheduler, and callbacks arrive on the main thread, where the dialog
        // and toasts are handled.
        result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RSDefine.RSErrorCode>() {

            @Override
            public void onNext(RSDefine.RSErrorCode rs) {
                AudioAlarmViewModel.this.dismissProgress();
                // A success code closes the dialog with no message; any other code also shows the
                // save-failed toast.
                if (rs != RSDefine.RSErrorCode.rs_success) {
                    ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                }
            }

            @Override
            public void onError(Throwable th) {
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                AudioAlarmViewModel.this.dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
