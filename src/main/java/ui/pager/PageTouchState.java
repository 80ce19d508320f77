/*
 * Holds the state of one page gesture: its start and end page, an offset, a moved flag and the
 * time it began.
 */
package ui.pager;

import android.os.SystemClock;

public final class PageTouchState {
    public long downTime;
    public int startPage;
    public long lastTime;
    public int endPage;
    public int offset;
    public boolean moved;
	
	/**
	 * Touch starts record the uptime clock in downTime, and other starts record 0. Offset and
	 * moved are reset on every start.
	 */
	public final void start(int start, int end, boolean isTouch) {
		this.startPage = start;
		this.endPage = end;
		this.offset = 0;
		if(isTouch) {
			this.downTime = SystemClock.uptimeMillis();
		}
		else {
			this.downTime = 0L;
		}

		this.moved = false;
	}
}
