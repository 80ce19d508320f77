/*
 * Click listener for RateDialog's cancel button that runs the dialog's CancelListener, read at
 * click time so a listener set after onCreate still applies; with none set, the click does
 * nothing.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.view.View;

public final class CancelClickListener
        implements View.OnClickListener {
    private final RateDialog dialog;

    public CancelClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RateDialog.CancelListener cancelListener = this.dialog.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
