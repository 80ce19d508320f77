/*
 * Draws a radar animation driven by one self-reposting runnable on the view's message queue.
 * startRadarView sets scanning and posts sweepTask, which advances angle, redraws and reposts
 * itself while scanning holds. stopRadarView clears the flag, removes pending runs and redraws
 * without the line. Detaching from the window stops the loop so it does not keep reposting.
 */
package com.dallatia.camviewplus.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar shown while the LAN search runs: three rings and a sweep line that turns 6 degrees every
 * 30 ms between startRadarView and stopRadarView.
 */
public class ScanRadarView extends View {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Degrees, kept from 0 to 354 by the modulo. Sixty steps of 30 ms make one turn in about 1.8
     * s.
     */
    public float angle = 0;
    public boolean scanning = false;

    public final Runnable sweepTask = new Runnable() {
        @Override
        public void run() {
            angle = (angle + 6) % 360;
            invalidate();
            if (scanning) {
                postDelayed(this, 30);
            }
        }
    };

    public ScanRadarView(Context context) {
        this(context, null);
    }

    public ScanRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(Color.parseColor("#43A047"));
        sweepPaint.setStrokeWidth(4);
        sweepPaint.setColor(Color.parseColor("#FDD835"));
    }

    public void startRadarView() {
        // The guard stops a second call from posting a second loop, which would double the speed.
        if (!scanning) {
            scanning = true;
            post(sweepTask);
        }
    }

    public void stopRadarView() {
        scanning = false;
        // Removing pending runs ends the loop at once instead of after one more step.
        removeCallbacks(sweepTask);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two pixels less keeps the outer ring's stroke inside the view. Example: a 300 by 200
        // view gives centre 150,100, radius 98 and rings at about 32.7, 65.3 and 98.
        float radius = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, ringPaint);
        }
        if (scanning) {
            double rad = Math.toRadians(angle);
            // Angle 0 points right. Since screen y grows downward, growing angles turn the line
            // clockwise.
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), sweepPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRadarView();
        super.onDetachedFromWindow();
    }
}
