/*
 * Runnable that scrolls a WheelView to scrollPosition minus distance, sets its index to distance2
 * plus centerIndex, and refreshes; with scrollPosition 300 and distance 40, it scrolls to 260.
 */
package app.ui;

import com.dallatia.camviewplus.tv.ui.setting.WheelView;

public final class WheelOffsetRunnable implements Runnable {
	public final WheelView wheel;
	public final int distance;

	public final int distance2;

	public WheelOffsetRunnable(WheelView wheel, int targetY, int position) {
		this.wheel = wheel;
		this.distance = targetY;
		this.distance2 = position;
	}

	@Override
	public final void run() {
		WheelView wheel = this.wheel;
		wheel.smoothScrollTo(0, wheel.scrollPosition - distance);
		wheel.index = distance2 + wheel.centerIndex;
		wheel.refresh();
	}
}
