package app.device2;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.network.dallatia.api.ApiClient;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.base.BaseRequestBean;
import com.dallatia.network.dallatia.bean.ChannelRequestBean;

import app.camview.control.FloodlightRequestMapper;
import app.camview.control.ResultHandler;
import app.camview.control.SetFloodlightAudioOperation;
import app.http.HttpUtils;
import device.ListToken;
import token.FloodlightResponseToken;
import url.ApiUrlBuilder;

import java.lang.reflect.Type;

/**
 * Sends the floodlight audio alarm setting for a channel. A blocking progress dialog is shown
 * until a result or error arrives.
 */
public final class AudioAlarmViewModel
        extends androidx.databinding.BaseObservable implements GridCallback, RateLaterListener {
    public final Context context;
    public ProgressDialog progressDialog;
    public boolean pending;
    public final androidx.databinding.ObservableField<String> pageLabel = new androidx.databinding.ObservableField<>("1/1");
    public final androidx.databinding.ObservableField<ChannelViewModel> channelItem = new androidx.databinding.ObservableField<>();
    public boolean soundEnabled = true;
    public boolean silent = false;

    public AudioAlarmViewModel(FragmentActivity appActivity) {
        context = appActivity;
    }

    /**
     * A dialog that exists but is not showing is kept, not cleared, so the next toggle reuses it.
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
        o4.d_2<RSDefine.RSErrorCode> result = null;
        // Created once and reused. It is not cancelable, so the user waits for the outcome.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // HTTP devices post to the Floodlight2AudioAlarm endpoint and map the response through
        // FloodlightRequestMapper. Other devices run SetFloodlightAudioOperation directly.
        if (channel.device.isHttpProtocol()) {
            ApiLoginInfo loginInfo = channel.device.loginInfo;
            Application application = com.blankj.utilcode.util.e_2.a();
            ChannelRequestBean requestBean = new ChannelRequestBean();
            requestBean.setChannel(channel.channelInfo.getChannel());
            BaseRequestBean<ChannelRequestBean> baseRequestBean = new BaseRequestBean<>();
            baseRequestBean.setData(requestBean);
            String json = HttpUtils.getGson().toJson(baseRequestBean, new ListToken().getType());
            Type responseType = new FloodlightResponseToken().getType();
            o4.d_2 observable = ApiClient.getInstance(application).postBean(
                    ApiUrlBuilder.build(loginInfo,
                            "/API/PreviewChannel/Floodlight2AudioAlarm/Get"),
                    loginInfo.getCookie(),
                    loginInfo.getToken(),
                    json,
                    responseType);
            // The silent flag reaches the request only through this mapper.
            FloodlightRequestMapper mapper = new FloodlightRequestMapper(
                    silent,
                    application,
                    loginInfo);
            o4.d_2 source = observable.b(mapper);
            result = new y4.k_2<>(source, new ResultHandler(0));
        } else {
            SetFloodlightAudioOperation operation = new SetFloodlightAudioOperation(
                    channel,
                    silent);
            result = new y4.b_2<>(operation);
        }
        result.h(e5.a_2.b).e(p4.a_2.a()).a(new o4.g_2<RSDefine.RSErrorCode>() {

            @Override
            public void e(RSDefine.RSErrorCode rs) {
                AudioAlarmViewModel.this.dismissProgress();
                // Any code other than rs_success shows the save-failed toast. The dialog is
                // dismissed either way.
                if (rs != RSDefine.RSErrorCode.rs_success) {
                    ToastUtils.b(R.string.IDS_SAVE_FAILED);
                }
            }

            @Override
            public void onError(Throwable th) {
                // Errors show the same toast as a failed result code and also dismiss the dialog.
                ToastUtils.b(R.string.IDS_SAVE_FAILED);
                AudioAlarmViewModel.this.dismissProgress();
            }

            @Override
            public void c(q4.b_2 disposable) {
            }

            @Override
            public void a() {
            }
        });
    }
}
