package com.dallatia.camviewplus.uisdk.RSGridView;

import android.os.Handler;

public final class GridViewHelper {

    public Callback listener;
    public int count = 0;
    /**
     * Static, so every GridViewHelper instance shares this flag; SetFlagRunnable only ever sets it
     * to true.
     */
    public static Boolean readyFlag = false;
    public static Boolean resetFlag = false;

    public SetFlagRunnable setFlagTask = null;
    public ResetFlagRunnable resetFlagTask = null;
    public final Handler handler = new Handler();

    public static final class SetFlagRunnable implements Runnable {

        @Override
        public final void run() {
            readyFlag = true;
        }
    }

    public static final class ResetFlagRunnable implements Runnable {

        @Override
        public final void run() {
            // Only clears resetFlag; nothing in this class sets it to true.
            if (resetFlag) {
                resetFlag = false;
            }
        }
    }

    public interface Callback {
    }
}
