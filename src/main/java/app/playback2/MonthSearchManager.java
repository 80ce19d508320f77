/*
 * Starts a per-month record search on each given channel through the native SDK and keeps one
 * RecordSearcher per channel in searchersByChannel. For each channel, the searcher's earlier month
 * search is stopped, fresh parameters and a MonthSearchCallback are attached, and a JSON request
 * is sent through JniHandler with the device's login handle. Searchers whose request could not
 * start are dropped from the map. When no non-null channel is given, every searcher is stopped and
 * the view receives month flags 0.
 */
package app.playback2;

import android.util.ArrayMap;

import app.camview.control.DeviceLogin;
import app.camview.control.SearchRecordManager;
import app.http.HttpUtils;
import app.playback.MonthSearchParams;
import app.playback.RecordSearcher;

import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.remoteplayback.PlaybackSettingFragment;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;
import contract.MonthSearchView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonthSearchManager {
    public final MonthSearchView settingFragment;

    public final ArrayMap<RSChannel, RecordSearcher> searchersByChannel = new ArrayMap<>();

    public MonthSearchManager(MonthSearchView settingFragment) {
        this.settingFragment = settingFragment;
    }

    /**
     * Returns the number of non-null channels handled, including those whose search failed to
     * start as well as those that started.
     */
    public final int searchMonth(String monthStr, List<RSChannel> channels) {
        int count = 0;
        Iterator<RSChannel> iterator = channels.iterator();
        ArrayMap<RSChannel, RecordSearcher> values = searchersByChannel;

        while (iterator.hasNext()) {
            RSChannel channel = iterator.next();
            if (channel == null) {
                continue;
            }

            // Searchers are reused per channel, so a repeat call for the same channel first
            // cancels its running month search below.
            RecordSearcher searcher = values.get(channel);
            if (searcher == null) {
                searcher = new RecordSearcher();
                values.put(channel, searcher);
            }

            MonthSearchParams monthParams = new MonthSearchParams();
            monthParams.time = monthStr;
            monthParams.recordType = -1;
            monthParams.channel = channel;
            monthParams.streamType = RSDefine.StreamType.MainStream;

            MonthSearchCallback manager = new MonthSearchCallback(this);

            searcher.stopMonthSearch();
            // Stays rs_fail unless the native call returns a nonzero handle, so each early exit
            // below removes the searcher from the map.
            RSDefine.RSErrorCode result = RSDefine.RSErrorCode.rs_fail;
            searcher.monthParams = monthParams;
            searcher.monthHandler = manager;
            SearchRecordManager monthSearch = new SearchRecordManager();
            searcher.monthSearch = monthSearch;
            monthSearch.listener = monthParams;
            RSChannel channel1 = monthParams.channel;

            RSDefine.RSErrorCode success = RSDefine.RSErrorCode.rs_success;
            // Channel, device, login session and a nonzero device handle must all be present; if
            // any is missing, the searcher is dropped and no request is sent.
            if (channel1 == null) {
                if (success != result) {
                    values.remove(channel);
                }
                count++;
                continue;
            }

            RSDevice device = channel1.device;
            if (device == null) {
                if (success != result) {
                    values.remove(channel);
                }
                count++;
                continue;
            }

            DeviceLogin loginSession = device.loginSession;
            if (loginSession == null) {
                if (success != result) {
                    values.remove(channel);
                }
                count++;
                continue;
            }

            long deviceHandle = loginSession.deviceHandle;
            if (deviceHandle == 0L) {
                if (success != result) {
                    values.remove(channel);
                }
                count++;
                continue;
            }

            JSONObject json = new JSONObject();
            MonthSearchParams listener = monthSearch.listener;
            RSDefine.StreamType streamType = listener.streamType;


            String streamName;
            // The params built above are MainStream, so this call sends "main stream".
            if (streamType == RSDefine.StreamType.SubStream) {
                streamName = "sub stream";
            } else if (streamType == RSDefine.StreamType.MobileStream) {
                streamName = "mobile stream";
            } else {
                streamName = "main stream";
            }

            try {
                MonthSearchParams params = listener;
                json.put("channel", params.channel.model.channelNo);
                json.put("stream type", streamName);

                MonthSearchParams params2 = monthSearch.listener;
                // The record type, -1 here, goes through HttpUtils.adjustFlags together with
                // whether the device is an IPC.
                Object recordType = HttpUtils.adjustFlags(params2.recordType,
                        (params2.channel.device.deviceType
                                == RSDefine.RSDeviceType.IPC));
                json.put("record type", recordType);
                json.put("time", monthSearch.listener.time);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            String message = "RSMonthSearch: " + json.toString();
            Log.e("RSMonthSearch", message);

            // Results go to the searcher's own searchListener. A nonzero handle means the search
            // started, and it is kept on monthSearch.
            long handle = JniHandler.rs_search_record_by_month(deviceHandle,
                    json.toString(), searcher.searchListener);

            if (handle != 0L) {
                monthSearch.handle = handle;
                result = success;
            }

            if (success != result) {
                values.remove(channel);
            }
            count++;
        }
        // Zero means the list was empty or held only nulls. All searchers are stopped, the map is
        // emptied, and the view, which must be a PlaybackSettingFragment, gets flags 0.
        if (count == 0) {
            for (Map.Entry<RSChannel, RecordSearcher> entry : values.entrySet()) {
                entry.getValue().stopMonthSearch();
            }
            values.clear();
            ((PlaybackSettingFragment) settingFragment).addMonthFlags(0);
        }

        return count;
    }
}
