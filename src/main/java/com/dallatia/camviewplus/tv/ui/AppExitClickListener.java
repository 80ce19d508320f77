/*
 * Click listener that exits the whole app through AppUtils; the exit and warning dialogs in both
 * activities use it.
 */
package com.dallatia.camviewplus.tv.ui;

import android.view.View;

import com.blankj.utilcode.util.AppUtils;

public final class AppExitClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        AppUtils.exitApp();
    }
}
