/*
 * Runnable that smoothly scrolls a WheelView to y = offset × itemHeight with x kept at 0, so
 * offset 3 with item height 50 scrolls to 150.
 */
package app.ui;

import com.dallatia.camviewplus.tv.ui.setting.WheelView;

public final class WheelSnapRunnable implements Runnable {
	public final WheelView wheel;
	public final int offset;

	public WheelSnapRunnable(WheelView wheel, int offset) {
		this.wheel = wheel;
		this.offset = offset;
	}

	@Override
	public final void run() {
		WheelView wheel = this.wheel;
		wheel.smoothScrollTo(0, offset * wheel.itemHeight);
	}
}
