/*
 * Starts and stops native record searches for a playback channel, one search by day and one by
 * month, and keeps the state of each in public fields. startDaySearch first stops any running day
 * search. It then builds a JSON description of the channel, stream, record type and time range and
 * hands it, with searchListener, to the native layer. The handle that comes back is what
 * stopDaySearch later passes back to end the search. Completion reports arrive through
 * searchListener, which moves them onto the Android main thread before handing them to a callback
 * object. stopMonthSearch releases the month search handle and resets the month fields.
 */
package app.playback;

import app.callback.SearchOverListener;
import app.camview.control.PlaybackCallback;
import app.camview.control.RecordSearchContext;
import app.camview.control.SearchRecordManager;

import app.http.HttpUtils;
import com.google.gson.Gson;
import com.dallatia.camviewplus.functions.playback.RecordInfo;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class RecordSearcher {

    /**
     * Day-search results, emptied by every stopDaySearch call and therefore at the start of every
     * startDaySearch.
     */
    public final ArrayList<RecordInfo> results = new ArrayList<>();
    public final Gson gson = new Gson();

    public DaySearchParams searchParams;
    public boolean fullSearch;
    public SearchCallback callback;
    public RecordSearchContext daySearch;

    public MonthSearchParams monthParams;
    public SearchRecordManager monthSearch;
    public SearchResultHandler monthHandler;
    public int dayMask;

    /**
     * Both callbacks put in a fixed message when given null, then observe on the Android main
     * thread, so the handler runs there whatever thread the native layer reports from.
     */
    public final SearchOverListener searchListener = new SearchOverListener() {
            @Override
            public final void onDaySearchOver(String param) {
                Observable.just(param == null ? "Day serach over" : param).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlaybackCallback(1, RecordSearcher.this));
            }

            @Override
            public final void onMonthSearchOver(String param) {
                Observable.just(param == null ? "Month serach over" : param).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackHandler(0, RecordSearcher.this));
            }
        };

    public interface SearchCallback {
        void onNoRecord();
    }

    public interface SearchResultHandler {
    }

    /**
     * Returns right after the stop when param is null, leaving the searcher fully cleared. The
     * native search is issued only when the channel's device has a login session with a non-zero
     * device handle; otherwise daySearch is kept but its handle stays 0. useManagedSearch is only
     * stored in fullSearch.
     */
    public final void startDaySearch(DaySearchParams param, boolean useManagedSearch, SearchCallback callback) {
        long handle;

        // Stopping first releases any earlier native handle and clears results, so at most one day
        // search per searcher holds a handle.
        this.stopDaySearch();
        if(param == null) {
            return;
        }

        this.searchParams = param;
        this.fullSearch = useManagedSearch;
        this.callback = callback;
        this.daySearch = new RecordSearchContext();
        this.daySearch.searchParam = param;
        if(param.channel != null && param.channel.device.loginSession != null && param.channel.device.loginSession.deviceHandle != 0) {
            JSONObject searchInfo = new JSONObject();
            DaySearchParams params = this.daySearch.searchParam;
            // Any stream type other than sub or mobile, null included, is sent as the main stream
            // label.
            String streamName = params.streamType == RSDefine.StreamType.SubStream ? "sub stream" : params.streamType == RSDefine.StreamType.MobileStream ? "mobile stream" : "main stream";
            try {
                searchInfo.put("channel", params.channel.model.channelNo);
                searchInfo.put("stream type", streamName);
                params = this.daySearch.searchParam;
                // The record type flags pass through HttpUtils.adjustFlags, with the second
                // argument true only for IPC devices.
                searchInfo.put("record type", HttpUtils.adjustFlags(params.recordType, params.channel.device.deviceType == RSDefine.RSDeviceType.IPC));
                searchInfo.put("begin time", this.daySearch.searchParam.startTime);
                searchInfo.put("end time", this.daySearch.searchParam.endTime);
                searchInfo.put("detail info", this.daySearch.searchParam.detailInfo);
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            Log.i("RSDaySearch", "*********************  daySearchInfo: " + searchInfo.toString());
            handle = JniHandler.rs_search_record_by_day(param.channel.device.loginSession.deviceHandle, searchInfo.toString(), this.searchListener);
            // A zero handle is treated as failure: it is not stored, and daySearch.handle keeps
            // its initial value.
            if(handle == 0) {
                return;
            }

            this.daySearch.handle = handle;
        }
    }

    /**
     * Works with nothing running. The native stop is called only for a non-zero handle, and the
     * handle is then zeroed so a second call does not stop it again. Afterwards every day-search
     * field is back to its default and results is empty.
     */
    public final void stopDaySearch() {
        if(this.daySearch != null) {
            if(this.daySearch.handle != 0) {
                JniHandler.rs_stop_search_record(this.daySearch.handle);
                this.daySearch.handle = 0;
            }

            this.daySearch.searchParam = null;
        }

        this.daySearch = null;
        this.searchParams = null;
        this.callback = null;
        this.fullSearch = false;
        this.results.clear();
    }

    /**
     * Counterpart of stopDaySearch for the month search: stops a non-zero native handle, detaches
     * the listener, and resets the month fields, including dayMask back to 0.
     */
    public final void stopMonthSearch() {
        if(this.monthSearch != null) {
            if(this.monthSearch.handle != 0) {
                JniHandler.rs_stop_search_record(this.monthSearch.handle);
                this.monthSearch.handle = 0;
            }

            this.monthSearch.listener = null;
        }

        this.monthSearch = null;
        this.monthParams = null;
        this.monthHandler = null;
        this.dayMask = 0;
    }
}
