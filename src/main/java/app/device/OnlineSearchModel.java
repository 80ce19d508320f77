/*
 * Runs a device search through the native JniHandler and collects the results. Each
 * onSearchCallback with a parsable device JSON appends one OnlineDeviceItem to devices. A null or
 * unparsable string marks the end, after which a copy of the list is emitted to subscription on
 * the main thread, no sooner than 1500 ms after the search began. The constructor starts a search
 * at once, so subscription must be set before the end callback or the results are not delivered.
 */
package app.device;

import androidx.databinding.BaseObservable;

import com.dallatia.camviewplus.tv.model.OnlineDeviceDetail;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.search.DeviceSearchCallback;

public final class OnlineSearchModel extends BaseObservable implements DeviceSearchCallback {

    public final ArrayList<OnlineDeviceItem> devices = new ArrayList<>();
    /**
     * Receives the final list; if it is still null when a search ends, nothing is emitted.
     */
    public Observer<List<OnlineDeviceItem>> subscription = null;
    public long searchStartTime = 0;

    public OnlineSearchModel() {
        startSearch();
    }

    @Override
    public void onSearchCallback(String data) {
        String message = "online_search_callback: =====" + data;
        Log.i("OnlineSearchModel", message);
        JSONObject jsonObject = null;
        if (data != null) {
            try {
                jsonObject = new JSONObject(data);
                // A parsable object that lacks any of these keys is skipped, yet it leaves
                // jsonObject set, so it does not end the search.
                String name = jsonObject.getString("device name");
                String type = jsonObject.getString("device type");
                String address = jsonObject.getString("ip");
                String port = jsonObject.getString("media port");
                String p2pId = jsonObject.getString("p2p id");
                OnlineDeviceDetail detail = new OnlineDeviceDetail(name, type, p2pId, address, port);
                devices.add(new OnlineDeviceItem(detail));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 没有可解析的数据表示搜索结束
        if (jsonObject == null) {
            Log.i("OnlineSearchModel", "searchOnlineDeviceOver");
            Observable<List<OnlineDeviceItem>> observable = Observable.create(new OnlineSearchSubscriber(this));
            if (subscription != null) {
                // Pads the time to 1500 ms from searchStartTime: ending 400 ms in waits 1100 ms,
                // while ending 2000 ms in goes negative and waits 0.
                long waitTime = 1500L - (System.currentTimeMillis() - searchStartTime);
                if (waitTime < 0) waitTime = 0;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = Schedulers.computation();
                if (unit == null) {
                    throw new NullPointerException("unit is null");
                }
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                observable.delay(waitTime, unit, scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(subscription);
            }
            Log.e("OnlineSearchModel", "online_search_callback: " + devices.size());
            return;
        }
    }

    public void startSearch() {
        // Clears earlier results and restarts the 1500 ms clock before the native call, which
        // reports back through this object's onSearchCallback.
        devices.clear();
        searchStartTime = System.currentTimeMillis();
        JSONObject searchParams = new JSONObject();
        try {
            searchParams.put("oem type", "default");
            searchParams.put("start ip", "");
            searchParams.put("stop ip", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int result = JniHandler.rs_search_device(searchParams.toString(), this);
        if (result <= 0) {
            RSDefine.RSErrorCode.fromCode(result);
        }
    }
}
