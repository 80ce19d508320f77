package app.camview.control;

import app.playback.DaySearchParams;

/**
 * 封装录像搜索过程中所需的上下文信息
 * - handle: 当前录像搜索句柄
 * - searchParam: 当前录像搜索的参数
 */
public final class RecordSearchContext {
    /**
     * Stays 0 until a search handle is assigned.
     */
    public long handle = 0;
    public DaySearchParams searchParam;
}
