/*
 * A dialog asking the user to rate the app, with a title, confirm and cancel buttons, and a QR
 * code image built from a fixed store link. Callers set texts and listeners first and then call
 * show(); onCreate, run on the first show, copies whatever was set into the views and wires each
 * button to a listener that calls back through cancelListener or confirmListener. adjustWindow is
 * called after show() to size and center the window.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.satvision.tv.R;

import qrcode.QrCodeSize;
import qrcode.QrCodeHelper;
import com.blankj.utilcode.util.ScreenUtils;

public final class RateDialog extends Dialog {

    public Button confirmButton;
    public Button cancelButton;
    public TextView titleView;

    public String titleText;
    public String confirmText;
    public String cancelText;

    public ImageView qrImageView;
    public Bitmap qrBitmap;

    public CancelListener cancelListener;
    public ConfirmListener confirmListener;

    public RateDialog(Context context) {
        super(context, R.style.RateDialog);
    }

    /**
     * Sizes the window to 60% of screen height and 40% of screen width, truncated to int; on a
     * 1920x1080 screen that gives 648 high by 768 wide. A null dialog or window is left alone.
     */
    public static void adjustWindow(RateDialog rateDialog) {
        if (rateDialog != null && rateDialog.getWindow() != null) {
            Window window = rateDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = (int) (ScreenUtils.getScreenHeight() * 0.6);
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.4);
            attributes.gravity = Gravity.CENTER;
            attributes.alpha = 1.0F;

            window.setAttributes(attributes);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about_rate_app_dialog);
        // Touches outside the dialog do not close it, so it ends through its buttons.
        this.setCanceledOnTouchOutside(false);

        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        titleView = findViewById(R.id.title);
        qrImageView = findViewById(R.id.img_qr);
        // The bitmap's size comes from QrCodeSize for the application context; the image is set
        // only when both the view and the bitmap are non-null.
        qrBitmap = QrCodeHelper.createQrBitmap("https://play.google.com/store/apps/details?id=com.example.vendor.tv",
                QrCodeSize.forContext(getContext().getApplicationContext()));

        // Texts left null keep whatever the layout defines.
        if (titleText != null) {
            titleView.setText(titleText);
        }

        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }

        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }

        if (qrImageView != null && qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }

        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * A null text keeps any earlier text, but the listener is always replaced, even by null, which
     * leaves the confirm button doing nothing. The text is copied only in onCreate, so calling
     * this after the first show changes the listener but not the label.
     */
    public void setConfirmText(String confirmText, ConfirmListener confirmListener) {
        if (confirmText != null) {
            this.confirmText = confirmText;
        }
        this.confirmListener = confirmListener;
    }

    /**
     * Follows the same rules as setConfirmText, for the cancel button.
     */
    public void setCancelText(String cancelText, CancelListener cancelListener) {
        if (cancelText != null) {
            this.cancelText = cancelText;
        }
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        public void onCancel();
    }

    public interface ConfirmListener {
        public void onConfirm();
    }

}
