/*
 * Registered with xCrash, it passes each report's location to xlog at error level under the tag
 * "AnrCallback".
 */
package crash;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import xcrash.ICrashCallback;

/**
 * xCrash calls this after it has written a Java, native or ANR report; the report's path is
 * logged so it sits next to the app's own log.
 */
public final class AnrCallback implements ICrashCallback {

    public final Context context;

    public AnrCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(String logPath, String emergency) {
        // Only logs; the report file stays where xCrash wrote it.
        Log.e("AnrCallback", "crash report: %s, emergency: %s", logPath, emergency);
    }
}
