/*
 * Wires DeviceImportItemListFragment to its layout: the grid and two buttons are assigned to its
 * fields, and the all, import and reverse buttons get click listeners that call its handlers. Each
 * clickable view is also kept here so that unbind can remove its listener.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class DeviceImportItemListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  public DeviceImportItemListFragment target;

  public View btnAllView;
  public View btnImportView;
  public View btnReverseView;

  @UiThread
  public DeviceImportItemListFragment_ViewBinding(final DeviceImportItemListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.import_device_recycview, "field 'mRecyclerView'", RecyclerView.class);
    // The message names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'onBtnAllClicked'");
    target.mBtnAll = Utils.castView(view, R.id.btn_all, "field 'mBtnAll'", Button.class);
    btnAllView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has run
    // the reset it posts after each handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAllClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_import, "field 'mBtnImport' and method 'onBtnImport'");
    target.mBtnImport = Utils.castView(view, R.id.btn_import, "field 'mBtnImport'", Button.class);
    btnImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnImport(p0);
      }
    });
    // The reverse button has no field in the fragment, so only this class keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.btn_reverse, "method 'onBtnReverse'");
    btnReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReverse(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceImportItemListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnAll = null;
    target.mBtnImport = null;

    // Removing the listeners releases the anonymous classes, which hold the fragment as target.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnImportView.setOnClickListener(null);
    btnImportView = null;
    btnReverseView.setOnClickListener(null);
    btnReverseView = null;
  }
}
