/*
 * Launch screen that logs how the app was started. On each start it either shows an exit-only
 * warning when the native signature check fails, or records the current time as installDate and
 * hands over to MainActivity.
 */
package com.dallatia.camviewplus.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.client.satvision.tv.R;
import com.dallatia.common.security.JniSecurity;
import com.tencent.mars.xlog.Log;

import dialog.AlertDialogs;

public class StartupActivity extends FragmentActivity {

    private static final String TAG = "StartupActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null); // 移除窗口背景色
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // launch_info is read from the extra_bundle extra; when it is missing or empty, the log
        // uses a fixed system-launch text instead.
        Bundle bundle = intent.getBundleExtra("extra_bundle");
        String launchInfo = "";
        if (bundle != null) {
            launchInfo = bundle.getString("launch_info", "");
        }
        if (TextUtils.isEmpty(launchInfo)) launchInfo = "launch app by system";

        String msg = launchInfo + ", pid: " + Process.myPid();
        Log.d(TAG, msg);

        setContentView(R.layout.activity_startup);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        // Because this runs in onStart, the check repeats each time the activity becomes visible
        // until it finishes.
        if (! JniSecurity.checkSignature()) {
            AlertDialogs.showWarningDialog(StartupActivity.this, getString(R.string.IDS_WARNING), getString(R.string.PLEASE_USE_OFFICIAL_APP), getString(R.string.IDS_CONFIRM), new AppExitClickListener(), null, null, false);
        } else {
            Log.i(TAG, "showMainView");

            Context applicationContext = getApplicationContext();
            long currentTimeMillis = System.currentTimeMillis();
            if (applicationContext != null) {
                // Written on every successful start, overwriting the previous value;
                // MainActivity.onResume measures the rating delay from it.
                applicationContext.getSharedPreferences("config", 0).edit().putLong("installDate", currentTimeMillis)
                        .apply();
            }
            Intent intent = new Intent();
            intent.setClass(StartupActivity.this, MainActivity.class);
            startActivity(intent);
            // finish removes this activity from the task, so it does not stay under MainActivity.
            finish();
        }
    }
}
