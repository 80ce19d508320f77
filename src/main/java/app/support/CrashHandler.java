/*
 * Turns an uncaught exception into a crash report followed by an app restart. For a non-null
 * throwable it shows a toast and gathers the package version and Build fields into deviceInfo. It
 * then appends the stack traces and writes the report to a timestamped file under
 * AppPaths.crashPath. After that, or at once when nothing is reported and no default handler
 * exists, it kills the app and relaunches its launcher activity. application is used immediately,
 * so it must be set before a crash arrives.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler instance = new CrashHandler();
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * The same map is reused across calls, so a later crash overwrites the same keys.
     */
    public final HashMap deviceInfo = new HashMap();
    public Thread.UncaughtExceptionHandler defaultHandler;
    public DallaTiaApplication application;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean handleException;
        // A null throwable skips the report. The app then restarts only if there is no default
        // handler to delegate to.
        if (throwable == null) {
            handleException = false;
        } else {
            ToastUtils.showShort(this.application.getApplicationContext().getResources().getString(R.string.CRASH_PROBLEM));

            Context context = this.application.getApplicationContext();
            HashMap params = this.deviceInfo;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                if (packageInfo != null) {
                    String name3;
                    String str = packageInfo.versionName;
                    StringBuilder sb2;
                    String name2 = str == null ? "null" : str;
                    // From API 28 the long version code is read; older releases only offer the int
                    // field.
                    if (Build.VERSION.SDK_INT >= 28) {
                        sb2 = new StringBuilder();
                        sb2.append(packageInfo.getLongVersionCode());
                        name3 = sb2.toString();
                    } else {
                        sb2 = new StringBuilder();
                        sb2.append(packageInfo.versionCode);
                        name3 = sb2.toString();
                    }
                    params.put("versionName", name2);
                    params.put("versionCode", name3);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                Log.e("CrashHandler", "an error occured when collect package info", ignored);
            }
            // Each declared field of Build is read statically. A field whose read or toString
            // throws is logged and left out of the report.
            for (Field declaredField : Build.class.getDeclaredFields()) {
                try {
                    declaredField.setAccessible(true);
                    params.put(declaredField.getName(), declaredField.get(null).toString());
                    Log.d("CrashHandler", declaredField.getName() + " : " + declaredField.get(null));
                } catch (Exception ex) {
                    Log.e("CrashHandler", "an error occured when collect crash info", ex);
                }
            }
            StringBuffer report = new StringBuffer();
            // Entries come out in HashMap order, one key=value pair per line.
            for (Map.Entry entry : ((Set<Map.Entry>) params.entrySet())) {
                report.append(((String) entry.getKey()) + "=" + ((String) entry.getValue()) + "\n");
            }
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            // Each cause in the chain gets its own trace, printed after the top-level one.
            for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(printWriter);
            }
            printWriter.close();
            report.append(stringWriter.toString());
            try {
                long timestamp = System.currentTimeMillis();
                String time = dateFormat.format(new Date());
                // The name joins the dash-separated local time, down to the second, with epoch
                // milliseconds. Two crashes in the same second therefore still get distinct names
                // whenever their milliseconds differ.
                String fileName = "java-crash-" + time + "-" + timestamp + ".log";
                // The file is written only when external storage reports mounted; otherwise the
                // report is dropped. Write errors are only logged and do not stop the restart.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    String action = AppPaths.crashPath;
                    File dir = new File(action);
                    if (!dir.exists())
                        dir.mkdirs();
                    FileOutputStream fos = new FileOutputStream(action + fileName);
                    fos.write(report.toString().getBytes());
                    fos.close();
                }
            } catch (Exception e2) {
                Log.e("CrashHandler", "an error occured while writing file...", e2);
            }

            handleException = true;
        }
        // A reported crash, or any crash with no default handler, restarts the app. Only a null
        // throwable with a default handler set is passed on.
        if (handleException || this.defaultHandler == null) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e2) {
                android.util.Log.e("CrashHandler", "error : ", e2);
            }
            this.application.finishAllAndKill();
            Bundle bundle = new Bundle();
            bundle.putString("launch_info", "launch app by dev and launch on ".concat(CrashHandler.class.getName()));
            Context context = this.application;
            if (context == null) {
                context = AppContextHolder.context;
            }
            Log.appenderClose();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(268468224);
                launchIntent.putExtra("extra_bundle", bundle);
                context.startActivity(launchIntent);
                Runtime.getRuntime().exit(0);
            } else {
                // Without a launch intent for the package there is nothing to restart into, so
                // this throws.
                throw new IllegalStateException("Unable to determine default activity for " + context.getPackageName() + ". Does an activity specify the DEFAULT category in its intent filter?");
            }
        } else {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
