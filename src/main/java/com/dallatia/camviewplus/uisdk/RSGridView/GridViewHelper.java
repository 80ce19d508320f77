/*
 * Keeps a per-instance callback, key code, Handler and runnables, but static long-press and
 * pending-click flags shared by all instances; LongPressRunnable sets the first flag and
 * ClickRunnable clears the second.
 */
package com.dallatia.camviewplus.uisdk.RSGridView;

import android.os.Handler;

public final class GridViewHelper {

    public Callback listener;
    public int lastKeyCode = 0;
    public static Boolean longPressHandled = false;
    public static Boolean clickPending = false;

    public LongPressRunnable longPressRunnable = null;
    public ClickRunnable clickRunnable = null;
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that constructs
     * the helper.
     */
    public final Handler handler = new Handler();

    public static final class LongPressRunnable implements Runnable {

        @Override
        public final void run() {
            longPressHandled = true;
        }
    }

    public static final class ClickRunnable implements Runnable {

        @Override
        public final void run() {
            if (clickPending) {
                clickPending = false;
            }
        }
    }

    public interface Callback {
    }
}
