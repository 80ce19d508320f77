/*
 * Pairs a native handle, initially 0, with MonthSearchParams held in listener.
 */
package app.camview.control;

import app.playback.MonthSearchParams;

public final class SearchRecordManager {
    public long handle = 0;
    public MonthSearchParams listener;
}
