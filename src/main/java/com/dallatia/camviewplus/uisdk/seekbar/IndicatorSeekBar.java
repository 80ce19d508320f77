/*
 * Adds nothing to AppCompatSeekBar beyond the two view constructors, so bounds, progress and
 * listeners behave as in the platform seek bar.
 */
package com.dallatia.camviewplus.uisdk.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The PTZ speed bar. Its bounds come from the recorder's PTZ range (setMin/setMax) and the speed
 * buttons move it (setProgress).
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
