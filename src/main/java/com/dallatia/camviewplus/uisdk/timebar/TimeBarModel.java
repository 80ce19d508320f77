/*
 * Holds the time range, scale type, tick interval, tick list, and label and marker sizes that
 * ScalerTimeBar reads and writes directly. setUnit turns a scale type into a ScaleUnit, and the
 * view's layoutTimeline then fills the ticks from it.
 */
package com.dallatia.camviewplus.uisdk.timebar;

import com.blankj.utilcode.util.SizeUtils;

import android.graphics.RectF;

import java.util.ArrayList;

public final class TimeBarModel {
    public final RectF markerRect;
    public RectF labelRect;
    public final ArrayList ticks;

    public ScalerTimeBar.TimeScale timebarType;
    public long startTime;
    public long endTime;
    public ScaleUnit scaleUnit;
    
    public TimeBarModel() {
        // The default one-hour scale does not depend on startTime and endTime, which are still 0
        // here.
        ScalerTimeBar.TimeScale defaultScale = ScalerTimeBar.TimeScale.type_unitScale_1_hour;
        this.ticks = new ArrayList();
        this.setUnit(defaultScale);
        this.markerRect = new RectF(0.0F,
                0.0F,
                SizeUtils.dp2px(3.0F),
                SizeUtils.dp2px(9.0F));
        // Default label size, used until layoutTimeline replaces it with the measured text pill.
        this.labelRect = new RectF(0.0F, 0.0F, SizeUtils.dp2px(60.0F), SizeUtils.dp2px(30.0F));
    }
    
    /**
     * Fixed scales map to 5, 15, 30, 60 and 120 minutes in ms; seekbar divides the current range
     * by 12, so 24 h gives 2 h.
     */
    public final void setUnit(ScalerTimeBar.TimeScale unit) {
        this.timebarType = unit;
        if (ScalerTimeBar.TimeScale.type_unitScale_5_min == this.timebarType) {
            this.scaleUnit = new ScaleUnit(300000.0F);
        } else if (ScalerTimeBar.TimeScale.type_unitScale_15_min == this.timebarType) {
            this.scaleUnit = new ScaleUnit(900000.0F);
        } else if (ScalerTimeBar.TimeScale.type_unitScale_30_min == this.timebarType) {
            this.scaleUnit = new ScaleUnit(1800000.0F);
        } else if (ScalerTimeBar.TimeScale.type_unitScale_1_hour == this.timebarType) {
            this.scaleUnit = new ScaleUnit(3600000.0F);
        } else if (ScalerTimeBar.TimeScale.type_unitScale_2_hour == this.timebarType) {
            this.scaleUnit = new ScaleUnit(7200000.0F);
        } else if (ScalerTimeBar.TimeScale.type_unitScale_seekbar == this.timebarType) {
            this.scaleUnit = new ScaleUnit((float)(this.endTime - this.startTime) / 12.0F);
        }

    }

    public final class ScaleUnit {
        public final float intervalMillis;
        /**
         * Every fourth tick is major and labelled.
         */
        public int subdivisions = 4;

        public ScaleUnit(float intervalMillis) {
            this.subdivisions = 4;
            this.intervalMillis = intervalMillis;
        }
    }
}
