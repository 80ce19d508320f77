package app.camview.control;

import playback.RecordSearchListener;

public final class SearchRecordManager {
    /**
     * Native search handle, 0 until set. The listener may be null.
     */
    public long handle = 0;
    public RecordSearchListener listener;
}
