/*
 * Keeps a ViewPager's swiping and adapter handling but returns every key event unhandled, so the
 * remote's arrow keys never turn pages directly.
 */
package com.dallatia.camviewplus.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

public class RSViewPager extends ViewPager {

    public RSViewPager(Context context) {
        super(context);
    }

    public RSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean executeKeyEvent(KeyEvent event) {
        // Arrow keys are left to focus search, so each page's own focus rules run.
        return false;
    }
}
