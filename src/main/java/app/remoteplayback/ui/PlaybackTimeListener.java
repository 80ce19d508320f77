/*
 * Implements PlaybackManager.TimeListener for one PlaybackFragment: each reported time string
 * updates the grid's shared label when labels are enabled and moves the time bar's course
 * position.
 */
package app.remoteplayback.ui;

import com.dallatia.camviewplus.uisdk.timebar.ScalerTimeBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.playback.PlaybackManager;

public final class PlaybackTimeListener implements PlaybackManager.TimeListener {

    public final PlaybackFragment fragment;

    public PlaybackTimeListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTime(String value) {
        PlaybackFragment fragment = this.fragment;
        PlaybackPagerAdapter adapter = fragment.gridAdapter;

        // The label follows the time only while labelling is enabled, which the sync-play toggle
        // controls.
        if (adapter.labelEnabled) {
            adapter.labelText = value;
        }

        ScalerTimeBar timeBar = fragment.timeBar;

        String timeStr = value;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Parsed with the same pattern as updateTimeBar; an unparseable value moves the course to
        // -1.
        long currentTime = -1;
        try {
            currentTime = format.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeBar.setCourseTime(currentTime);
    }


}
