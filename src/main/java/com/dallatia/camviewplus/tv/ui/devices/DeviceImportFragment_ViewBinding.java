/*
 * Binds DeviceImportFragment's QR image and loading bar by id when ButterKnife.bind runs, and
 * clears both references on unbind.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class DeviceImportFragment_ViewBinding implements Unbinder {
  public DeviceImportFragment target;

  @UiThread
  public DeviceImportFragment_ViewBinding(DeviceImportFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or if the view found has another type.
    target.mIvQRCodeView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQRCodeView'", ImageView.class);
    target.mPgBarLoading = Utils.findRequiredViewAsType(source, R.id.pg_bar_loading, "field 'mPgBarLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DeviceImportFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQRCodeView = null;
    target.mPgBarLoading = null;
  }
}
