/*
 * Holds the log settings as public statics that initLog sets, after which initLog prunes the log
 * folder. The method is synchronized, so two concurrent calls don't interleave their updates and
 * deletions.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The app's log level, read (and only read) before each log call.
 */
public final class AppConstants {
    public static int logLevel = 0;

    public static String appName = "";

    public static String logDir = "";

    public static long maxAliveSeconds;

    /**
     * The xlog set-up: opens the log folder for appName; debug builds log from verbose (0), others
     * from info (2). xlog keeps a file at least one day, so a shorter time is raised to one day;
     * older files are deleted.
     */
    public static synchronized void initLog(Context context, String name, String dir, long keepSeconds) {
        boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // All four statics are set before the folder is checked, so they hold the new values even
        // when the folder can't be made and the method returns early.
        logLevel = debuggable ? 0 : 2;
        appName = name;
        logDir = dir;
        // For keepSeconds 3600, max(3600, 86400) gives 86400.
        maxAliveSeconds = Math.max(keepSeconds, TimeUnit.DAYS.toSeconds(1));

        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e("AppConstants", "cannot create log dir: %s", dir);
            return;
        }
        // Files last modified before now minus maxAliveSeconds are deleted; with 86400 s, that
        // means older than 86,400,000 ms.
        long oldest = System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(maxAliveSeconds);
        // listFiles() gives null when the folder can't be listed, and then nothing is deleted;
        // isFile() leaves subfolders alone.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }
        Log.i("AppConstants", "log %s in %s, level %d, kept %d s", name, dir, logLevel, maxAliveSeconds);
    }
}
