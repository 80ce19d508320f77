/*
 * Turns a chosen date-time and a list of channels into one day search per channel and loads them
 * into the playback fragment's grid adapter as pages. Each search runs from the given time to
 * 23:59:59 of the same day, with its stream type chosen by judgeStreamType.
 */
package app.playback2;

import android.text.TextUtils;
import android.util.ArrayMap;

import app.playbackview.PlaybackListener;
import app.playback.DaySearchParams;
import app.prefs.SharedPrefs;
import app.remoteplayback.ui.PlaybackFragment;
import app.remoteplayback.ui.PlaybackPagerAdapter;

import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackListBinder {
    public final PlaybackListener view;

    public PlaybackListBinder(PlaybackListener callback) {
        this.view = callback;
    }

    /**
     * A null list counts as empty, which clears the adapter's pages and passes 1 to setPage.
     */
    public final void refreshRecordList(String dateTime, List<RSChannel> selected) {
        String endTime;
        int channelCount = selected == null ? 0 : selected.size();
        // The end time keeps the first space-separated token and replaces the second with
        // 23:59:59, so "d 08:30:00" becomes "d 23:59:59". Empty input or input without a space
        // gives "", and tokens past the second are dropped.
        if (TextUtils.isEmpty(dateTime) || dateTime.split(" ").length < 2) {
            endTime = "";
        } else {
            String[] split = dateTime.split(" ");
            split[1] = "23:59:59";
            StringBuilder endTimeBuilder = new StringBuilder();
            endTimeBuilder.append(split[0]).append(" ");
            endTimeBuilder.append(split[1]);
            endTime = endTimeBuilder.toString();
        }
        List<DaySearchParams> searchParamsList = new ArrayList<>();
        for (int index = 0; index < channelCount; index++) {
            DaySearchParams searchParam = new DaySearchParams();
            searchParam.channel = selected.get(index);
            // date and startTime both take the full input string.
            searchParam.date = dateTime;
            searchParam.startTime = dateTime;
            searchParam.endTime = endTime;
            searchParam.recordType = -1;
            searchParam.streamType = judgeStreamType(selected.get(index));
            searchParamsList.add(searchParam);
        }
        if (view != null) {
            // The configSyncPlay preference, false when unset, sets the adapter's labelEnabled.
            boolean labelEnabled = SharedPrefs.getBooleanPref(
                    DallaTiaApplication.instance, "configSyncPlay", false);
            // view must be a PlaybackFragment; nothing is loaded while its gridAdapter is null.
            PlaybackFragment fragment = (PlaybackFragment) this.view;
            PlaybackPagerAdapter adapter = fragment.gridAdapter;
            if (adapter != null) {
                adapter.labelEnabled = labelEnabled;
                adapter.reset();
                ArrayMap<Integer, DaySearchParams> pages = adapter.channelInfos;
                pages.clear();
                int size = searchParamsList.size();
                for (int page = 0; page < size; page++) {
                    // Page index i maps to the search for the i-th selected channel, keeping the
                    // list order.
                    pages.put(page, searchParamsList.get(page));
                }
                adapter.pageIndex = 0;
                adapter.itemIndex = 0;
                int pageCount = pages.size();
                // Passes 4 when there is more than one search, else 1; observers are notified only
                // after the pages and indices are set.
                adapter.setPage(pageCount > 1 ? 4 : 1);
                fragment.gridAdapter.observable.notifyChanged();
            }
        }
    }

    /*
     * Judge stream type
     *
     * @param channel channel
     * @return stream type, or null without channel or device
     */
    private RSDefine.StreamType judgeStreamType(RSChannel channel) {
        RSDefine.StreamType type = null;
        RSDevice device;
        if (channel != null && (device = channel.device) != null) {
            type = device.pageControlEnabled.booleanValue()
                    ? RSDefine.StreamType.SubStream : RSDefine.StreamType.MainStream;
        }
        return type;
    }
}
