/*
 * Click listener for RateDialog's confirm button that runs the dialog's ConfirmListener, read at
 * click time so a listener set after onCreate still applies; with none set, the click does
 * nothing.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.view.View;

public final class ConfirmClickListener
        implements View.OnClickListener {
    private final RateDialog dialog;

    public ConfirmClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RateDialog.ConfirmListener confirmListener = this.dialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
