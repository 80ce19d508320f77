/*
 * A plain holder for a month search. Its fields start null or 0, and callers set them directly.
 */
package app.playback;

import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;

/**
 * One channel's month search: the month ("yyyy-MM"), record type and stream type.
 */
public final class MonthSearchParams {
    public RSChannel channel;
    public String time;
    public int recordType;
    public RSDefine.StreamType streamType;

    public MonthSearchParams() {
    }
}
