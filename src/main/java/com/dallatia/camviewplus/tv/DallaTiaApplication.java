/*
 * Sets up process-wide state for the TV app. onCreate runs these steps in order: it opens the
 * shared database and DAO session, and loads or creates a persistent phone UID. It then points
 * HttpUtils and AppContextHolder at their defaults, creates the storage directories, and starts
 * logging and crash capture. Next it initialises the native SDK and, last, rates the device into
 * deviceLevel 1 to 3 from RAM and the highest CPU frequency. onLowMemory and onTrimMemory pass
 * memory pressure on to Glide, and finishAllAndKill finishes any activities held in the activities
 * list before killing the process.
 */
package com.dallatia.camviewplus.tv;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import crash.AnrCallback;

import app.db.AppDaoMaster;

import app.db.migration.DatabaseHolder;
import app.db.migration.MigrationHelper;

import com.blankj.utilcode.util.FileUtils;

import app.http.HttpUtils;

import config.AppConstants;

import app.p2p.P2pConfig;

import app.support.AppContextHolder;
import app.support.AppPaths;
import app.support.CpuInfoUtils;
import app.support.CrashHandler;
import app.support.ThemisLevelFormatter;

import xcrash.XCrash;

/**
 * Registers itself as its own activity lifecycle listener in onCreate; every callback body in this
 * class is empty.
 */
public class DallaTiaApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned at the start of onCreate, so it is null until the framework has created the
     * application object.
     */
    public static DallaTiaApplication instance;
    /**
     * Raw list that finishAllAndKill walks as Activity objects; null entries in it are skipped.
     */
    public final ArrayList activities;
    /**
     * Starts empty and is replaced in onCreate by the stored or newly generated UID.
     */
    public String phoneUid;
    /**
     * Device rating from 1 to 3, assigned at the very end of onCreate and 0 before that.
     */
    public int deviceLevel;

    public DallaTiaApplication() {
        activities = new ArrayList();
        phoneUid = "";
    }

    /**
     * Finishes each held activity and clears the list so it keeps no references, then kills the
     * application's own process.
     */
    public final void finishAllAndKill() {
        for (Activity activity : (ArrayList<Activity>) activities) {
            if (activity != null) {
                activity.finish();
            }
        }

        activities.clear();
        Process.killProcess(Process.myPid());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Opens the writable database once and publishes it through DatabaseHolder; the DAO
        // session below is built on this same connection, so this step must come first.
        DatabaseHolder.database = new MigrationHelper(instance).getWritableDatabase();
        SQLiteDatabase database = DatabaseHolder.database;
        // Write-ahead logging lets reads go on while a write is in progress on the shared
        // database.
        database.enableWriteAheadLogging();
        DatabaseHolder.helper = new AppDaoMaster(database).newSession();

        // The UID lives in the private "config" preferences, so it survives restarts and is only
        // generated on the first launch or after the data is cleared.
        SharedPreferences spf = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.phoneUid = spf.getString("KEY_PHONE_UID", "");
        if (TextUtils.isEmpty(this.phoneUid)) {
            // A UUID string is 36 characters with four dashes; stripping them leaves 32 hex
            // digits, saved with apply so the write happens in the background.
            this.phoneUid = UUID.randomUUID().toString();
            this.phoneUid = this.phoneUid.replace("-", "");
            spf.edit().putString("KEY_PHONE_UID", this.phoneUid).apply();
        }

        Utils.init(this);

        // Keeps any provider already assigned, otherwise defaults to P2pConfig; it must be set
        // before rs_sdk_wrapper_init reads its server config further down.
        if (HttpUtils.cacheProvider == null) {
            HttpUtils.cacheProvider = new P2pConfig();
        }

        // The static context is written under the class lock, so code that locks AppContextHolder
        // sees the assigned value.
        synchronized (AppContextHolder.class) {
            AppContextHolder.context = this.getApplicationContext();
        }
        // Creates every storage directory up front; createOrExistsDir leaves directories that
        // already exist untouched.
        FileUtils.createOrExistsDir(AppPaths.glidePath);
        FileUtils.createOrExistsDir(AppPaths.imagesPath);
        FileUtils.createOrExistsDir(AppPaths.wirelessPath);
        FileUtils.createOrExistsDir(AppPaths.videoPath);
        FileUtils.createOrExistsDir(AppPaths.coverPath);
        String logPath = AppPaths.logPath;
        FileUtils.createOrExistsDir(logPath);
        FileUtils.createOrExistsDir(AppPaths.tempPath);
        FileUtils.createOrExistsDir(AppPaths.faceIntelligencePath);
        FileUtils.createOrExistsDir(AppPaths.qrCodePath);
        FileUtils.createOrExistsDir(AppPaths.sharePath);

        // The log directory was created just above, so the logger has its target directory before
        // it starts.
        AppConstants.initLog(this, "CamViewTV", logPath, 10L);

        // Installs CrashHandler as the default uncaught-exception handler and keeps the previous
        // handler in its defaultHandler field.
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.application = this;
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // One AnrCallback receives Java, native and ANR reports; each kind rethrows after capture
        // and keeps at most 30 logs, thread dumps cover at most 30 threads whose names match the
        // regex lists, and 3 placeholder files of 512 KB are kept.
        AnrCallback callback = new AnrCallback(this);
        XCrash.InitParameters params = new XCrash.InitParameters();
        params.setAppVersion("62");
        params.setJavaRethrow(true);
        params.setJavaLogCountMax(30);
        params.setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"});
        params.setJavaDumpAllThreadsCountMax(30);
        params.setLogDir(AppPaths.crashPath);
        params.setJavaCallback(callback);
        params.setNativeRethrow(true);
        params.setNativeLogCountMax(30);
        params.setNativeDumpAllThreadsWhiteList(new String[]{"^xcrash\\.sample$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"});
        params.setNativeDumpAllThreadsCountMax(30);
        params.setNativeCallback(callback);
        params.setAnrRethrow(true);
        params.setAnrLogCountMax(30);
        params.setAnrCallback(callback);
        params.setPlaceholderCountMax(3);
        params.setPlaceholderSizeKb(512);
        params.setLogFileMaintainDelayMs(1000);
        XCrash.init(this, params);

        registerActivityLifecycleCallbacks(this);
        // Starts the native SDK wrapper with the server config built by the provider assigned
        // above.
        JniHandler.rs_sdk_wrapper_init(HttpUtils.cacheProvider.buildServerConfig());

        // Rate the device from 1 to 3 by total RAM (MB) and the highest CPU frequency
        long totalMemory = 0L;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Bytes to MB: 3 GB of RAM, 3221225472 bytes, divided by 1048576 gives 3072.
        totalMemory = memoryInfo.totalMem / (long) 1048576;
        // Highest cpuinfo_max_freq seen, in kHz; -1 means no frequency has been found.
        int cpuMaxFreq = -1;
        try {
            int cpDir = 0;
            while (true) {
                Integer integer;
                try {
                    // Core count from the possible range, then the present range, then the count
                    // of cpu directories; it is read again on every pass, and an exception gives
                    // -1, which ends the loop at once since 0 >= -1.
                    integer = CpuInfoUtils.readCpuRangeCount("/sys/devices/system/cpu/possible");
                    if (integer == -1) {
                        integer = CpuInfoUtils.readCpuRangeCount("/sys/devices/system/cpu/present");
                    }
                    if (integer == -1) {
                        integer = new File("/sys/devices/system/cpu/").listFiles(CpuInfoUtils.CPU_DIR_FILTER).length;
                    }
                } catch (NullPointerException e) {
                    integer = -1;
                } catch (SecurityException e) {
                    integer = -1;
                }
                if (cpDir >= integer) {
                    break;
                }
                String value = "/sys/devices/system/cpu/cpu" + cpDir + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(value);
                // Reads up to 128 bytes and keeps the leading digits, so "1800000" followed by a
                // newline parses as 1800000; text that fails to parse is skipped through
                // NumberFormatException.
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream byteStream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        byteStream.read(buffer);
                        int capacity = 0;
                        for (capacity = 0; (Character.isDigit(buffer[capacity])) && capacity < 128; capacity++) ;
                        String str = new String(buffer, 0, capacity);
                        Integer integerVal = Integer.parseInt(str);
                        if (integerVal > cpuMaxFreq) {
                            cpuMaxFreq = integerVal;
                        }
                    } catch (NumberFormatException e) {
                        // do nothing
                    } finally {
                        byteStream.close();
                    }

                }
                ++cpDir;
            }
            // Fall back to the first "cpu MHz" line of /proc/cpuinfo
            if (cpuMaxFreq == -1) {
                // If "cpu MHz" is not found in the first 1024 bytes, maxMHz stays -1, frequency
                // becomes -1000 and cpuMaxFreq stays -1.
                int maxMHz = -1;
                FileInputStream fis = new FileInputStream("/proc/cpuinfo");
                try {
                    try {
                        byte[] data = new byte[1024];
                        int len = fis.read(data);
                        int line = 0;

                        search:
                        while (line < len) {
                            // Tries a match at the start of the buffer and after each newline,
                            // comparing byte by byte with "cpu MHz"; a full match passes the index
                            // of its last character to parseFirstInt and leaves both loops.
                            if (data[line] == '\n' || line == 0) {
                                if (data[line] == '\n') {
                                    line++;
                                }
                                for (int i = line; i < len; i++) {

                                    if ((data[i]) != (("cpu MHz").charAt(i - line))) {
                                        break;
                                    }
                                    if (i - line == ("cpu MHz").length() - 1) {
                                        maxMHz = CpuInfoUtils.parseFirstInt(data, i);
                                        break search;
                                    }
                                }
                            }
                            line++;
                        }
                    } catch (IOException e) {
                        // do nothing
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                    // MHz to kHz, so the value is on the same scale as the sysfs readings.
                    int frequency = maxMHz * 1000;
                    if (frequency > cpuMaxFreq) {
                        cpuMaxFreq = frequency;
                    }
                } finally {
                    fis.close();
                }
            }
        } catch (IOException e) {
            // Any failed open or read leaves the frequency unknown, which rates as level 1.
            cpuMaxFreq = -1;
        }
        // This divides kHz down to MHz, whatever the name says: 1800000 gives 1800, and -1 gives
        // 0.
        int cpuCurrentMaxInKHZ = cpuMaxFreq / 1000;
        int targetLevel = 1;
        // Level 2 needs more than 1000 MB and at least 1500 MHz. For example, 3072 MB with 1800
        // MHz gives 2, and 2000 MHz or more gives 3. With 1000 MB or less, or an unknown
        // frequency, the level stays 1.
        if (totalMemory > (long) 1000 && cpuCurrentMaxInKHZ >= 1500) {
            targetLevel = 2;
            if (cpuCurrentMaxInKHZ >= 2000) {
                targetLevel = 3;
            }
        }
        this.deviceLevel = targetLevel;
        Log.i(TAG, "device themis level" + ThemisLevelFormatter.levelName(targetLevel));
    }
    /**
     * Log tag shared by the onCreate, onLowMemory and onTrimMemory messages.
     */
    private static final String TAG = "DallaTiaApplication";
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Log.e(TAG, "onLowMemory");
        // Lets Glide release its memory caches when the system reports low memory.
        com.bumptech.glide.Glide.get(this).onLowMemory();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        String message = "onTrimMemory, level: " + level;
        Log.e(TAG, message);
        // Passes the trim level on so Glide can shrink its caches to match it.
        com.bumptech.glide.Glide.get(this).onTrimMemory(level);
    }
}
