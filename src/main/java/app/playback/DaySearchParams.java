/*
 * A mutable holder passed to day searches. Callers fill the public fields directly after the empty
 * constructor, and nothing here checks or derives a value, so an unset string stays null and
 * numbers stay 0.
 */
package app.playback;

import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;

/**
 * One channel's day search: the channel, the day ("yyyy-MM-dd HH:mm:ss" strings from startTime to
 * endTime), stream and record type. timeText holds the last play time read from the player.
 */
public class DaySearchParams {
    public RSChannel channel;
    public String date;
    public String startTime;
    public String endTime;
    public String timeText;
    public boolean detailInfo;
    public long duration;
    public RSDefine.StreamType streamType;
    public int recordType;

    public DaySearchParams() {
    }
}
