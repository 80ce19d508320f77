package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent's xlog logger (com.tencent.mars.xlog.Log), which no package registry serves:
 * each call is handed on to android.util.Log; format arguments are applied as xlog applies them.
 */
public final class Log {

    private Log() {
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, format(format, args));
    }

    /** xlog flushes and closes its log file here; android.util.Log has none to close. */
    public static void appenderClose() {
    }
}
