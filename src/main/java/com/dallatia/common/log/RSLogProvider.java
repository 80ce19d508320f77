/*
 * Content provider used only for its onCreate, which sets up logging when the app process starts.
 * It reads the log retention in days from the XLogMaxAliveTime manifest meta-data, defaulting to
 * 10 and raising values below 1 to 1. It then builds a log folder under the app's files directory
 * and looks up the current process name by pid. Finally it passes the app name, folder and
 * retention in seconds to AppConstants.initLog and logs a summary line. Every data method throws
 * UnsupportedOperationException.
 */
package com.dallatia.common.log;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

import config.AppConstants;
import logging.AppNameResolver;

public class RSLogProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        String processName = "";
        // 10 days is 864000 seconds.
        long keepSecond = TimeUnit.DAYS.toSeconds(10);//默认保存10天

        Context context = getContext();

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        String maxAliveTimeStr = "";
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("XLogMaxAliveTime")) {
                // String.valueOf also handles integer meta-data, so a value of 7 becomes "7".
                maxAliveTimeStr = String.valueOf(applicationInfo.metaData.get("XLogMaxAliveTime"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(maxAliveTimeStr)) {
            //manifest中的单位为天
            try {
                // For example "7" gives 604800 seconds and "0" or "-3" gives 86400; a non-integer
                // such as "1.5" throws and keeps the 10-day default.
                int day = Integer.parseInt(maxAliveTimeStr);
                //不能小于1天！
                if (day < 1) {
                    day = 1;
                }
                keepSecond = TimeUnit.DAYS.toSeconds(day);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Ends with a separator, giving <filesDir>/log/.
        String fileDir = getContext().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator;

        Context ctx = getContext();
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        // The process list can be null, and if no entry matches this pid the name stays empty; it
        // is only used in the summary log.
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }

        String packageName1 = getContext().getPackageName();

        // Receives retention in seconds, not days.
        AppConstants.initLog(getContext(), AppNameResolver.resolveAppName(getContext(), packageName1), fileDir, keepSecond);

        String appName = AppNameResolver.resolveAppName(getContext(), packageName1);
        String _release = "1.0.9";
        String buildTime = "2022-12-16";

        Log.i("RSLogProvider", "AppName: %s, packageName:%s, processName: %s, RSLog Version: %s, BuildTime: %s, maxAliveSeconds: %d", appName, packageName1, processName, _release, buildTime, keepSecond);

        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] sProjection, String sSelection, String[] sSelectionArgs, String sSortOrder) {
        // No data is served; any call on this provider's URI ends in this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int delete(Uri uri, String sSelection, String[] sSelectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String sSelection, String[] sSelectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
