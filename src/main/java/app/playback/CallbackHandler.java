/*
 * Routes RxJava callbacks by the type code given at construction, casting target to the class that
 * code expects. Type 0 consumes month-search messages for a RecordSearcher, collecting days into a
 * bit mask and reporting that mask when the end message arrives. Type 1 stores a string on an
 * RSDevice. Any other type hides a LiveFragment's progress indicator on error. As a Function, it
 * turns a failed request's Throwable into a fixed failure JSON string, so the stream goes on with
 * a result instead of an error.
 */
package app.playback;

import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.remoteplayback.PlaybackSettingFragment;
import com.dallatia.camviewplus.uisdk.RSGridView.GridViewHelper;
import com.dallatia.network.dallatia.api.ApiClient;
import com.tencent.mars.xlog.Log;

import app.device2.LiveFragment;
import app.net.NetUtil;
import app.playback2.MonthSearchCallback;
import app.playback2.MonthSearchManager;

import java.io.IOException;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public final class CallbackHandler implements Consumer, GridViewHelper.Callback, Function {
    /**
     * Selects the branch in accept. The target must be of the class that branch casts to, or a
     * ClassCastException follows.
     */
    public final int type;
    public final Object target;

    public CallbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.type) {
            case 0: {
                String msg = (String) arg;
                RecordSearcher manager = (RecordSearcher) this.target;
                // The end-of-search message reports the collected mask and finishes the search.
                // Every other message is a JSON object that names one day with records.
                if ("Month serach over".equals(msg)) {
                    Log.e("SearchRecordManager", "Month serach over");
                    int dayMask = manager.dayMask;
                    // A zero mask means no day had records, and the fragment still receives flags
                    // 0. Either way the searcher for params.channel is dropped from the
                    // presenter's per-channel map. The two branches differ only in the flags value
                    // and the extra log line.
                    if (dayMask == 0) {
                        RecordSearcher.SearchResultHandler resultListener = manager.monthHandler;
                        if (resultListener != null) {
                            MonthSearchParams params = manager.monthParams;
                            MonthSearchManager presenter = ((MonthSearchCallback) resultListener).manager;
                            ((PlaybackSettingFragment) presenter.settingFragment).addMonthFlags(0);
                            presenter.searchersByChannel.remove(params.channel);
                            Log.e("SearchRecordManager", "Month search no data!");
                        }
                    } else {
                        RecordSearcher.SearchResultHandler resultListener = manager.monthHandler;
                        if (resultListener != null) {
                            MonthSearchParams params = manager.monthParams;
                            MonthSearchManager presenter = ((MonthSearchCallback) resultListener).manager;
                            ((PlaybackSettingFragment) presenter.settingFragment).addMonthFlags(dayMask);
                            presenter.searchersByChannel.remove(params.channel);
                        }
                    }
                    // Runs whether or not a listener was set, so the month search is stopped after
                    // the end message in every case.
                    manager.stopMonthSearch();
                } else {
                    try {
                        String day = new JSONObject(msg).getString("day");
                        // Subtraction binds tighter than the shift, so day "5" gives 1 << 4 = 16
                        // and day "1" gives bit 0. The OR keeps the bits set by earlier messages.
                        // Only JSONException is caught, so a non-numeric day escapes as a
                        // NumberFormatException.
                        if (day != null) {
                            // Set the bit for this day of the month
                            manager.dayMask = 1 << Integer.parseInt(day) - 1 | manager.dayMask;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                RSDevice device = (RSDevice) this.target;
                String extra = (String) arg;
                // ResponseHandler case 1 posts the last alarm_out_state entry here on the main
                // thread.
                device.extraInfo.set(extra);
                break;
            }
            default: {
                LiveFragment fragment = (LiveFragment) this.target;
                Throwable throwable = (Throwable) arg;
                // The throwable is not inspected; any error only hides the progress indicator.
                fragment.viewModel.dismissProgress();
            }
        }

    }

    @Override
    public final Object apply(Object argObj) {
        ApiClient client = (ApiClient) this.target;
        Throwable throwable = (Throwable) argObj;
        Object[] objArr = new Object[]{throwable.getMessage()};
        Log.e("ApiImpl", "errorResponse: %s", objArr);
        // Only an HTTP error carries a response body to log; other throwables log just their
        // message.
        if (NetUtil.isHttpException(throwable)) {
            HttpException httpException = (HttpException) throwable;
            ResponseBody responseBody = httpException.response().errorBody();

            try {
                // string() reads the error body to its end, so it can be read only once.
                Log.e("ApiImpl", "onError result: " + responseBody.string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returning a failure object instead of rethrowing lets the stream finish normally.
        // ResponseHandler's default branch treats any result other than "success" as a failed
        // request.
        String failed = "{\"result\":\"failed\"}";
        return failed;
    }
}
