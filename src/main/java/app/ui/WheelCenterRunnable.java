/*
 * Runnable that moves a WheelView one item further than WheelOffsetRunnable: it scrolls to
 * scrollPosition − distance + itemHeight, sets index to distance2 + centerIndex + 1, and
 * refreshes.
 */
package app.ui;

import com.dallatia.camviewplus.tv.ui.setting.WheelView;

public final class WheelCenterRunnable implements Runnable {
	public final WheelView wheel;
	public final int distance;

	public final int distance2;

	public WheelCenterRunnable(WheelView wheel, int targetY, int position) {
		this.wheel = wheel;
		this.distance = targetY;
		this.distance2 = position;
	}

	@Override
	public final void run() {
		WheelView wheel = this.wheel;
		wheel.smoothScrollTo(0, wheel.scrollPosition - distance + wheel.itemHeight);
		wheel.index = distance2 + wheel.centerIndex + 1;
		wheel.refresh();
	}
}
