/*
 * Butter Knife view binding for DevicesEmptyFragment. The constructor finds the manual-add,
 * online-search and import buttons in the root view and routes each button's clicks to the
 * matching fragment method through a debouncing listener. unbind detaches all three listeners and
 * drops every reference, and it throws if it is called a second time. Unlike the device list
 * binding, it sets no fields on the fragment.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class DevicesEmptyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the marker that catches a second unbind call.
   */
  public DevicesEmptyFragment fragment;

  public View addDeviceManualView;

  public View addOnlineDeviceView;

  public View importDeviceView;

  @UiThread
  public DevicesEmptyFragment_ViewBinding(final DevicesEmptyFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // Throws when the id is missing; the quoted text names the handler method in that error.
    view = Utils.findRequiredView(source, R.id.add_device_manual, "method 'onAddDeviceManualClicked'");
    addDeviceManualView = view;
    view.setOnClickListener(new AddDeviceManualClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.add_online_device, "method 'onAddOnlineDeviceClicked'");
    addOnlineDeviceView = view;
    view.setOnClickListener(new AddOnlineDeviceClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.import_device, "method 'onImportDeviceClicked'");
    importDeviceView = view;
    view.setOnClickListener(new ImportDeviceClickListener(fragment));
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesEmptyFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listeners are removed, so a repeated call fails the check above even if a
    // later step throws.
    this.fragment = null;

    // Removing each listener releases the listener's reference to the fragment held by the view.
    addDeviceManualView.setOnClickListener(null);
    addDeviceManualView = null;
    addOnlineDeviceView.setOnClickListener(null);
    addOnlineDeviceView = null;
    importDeviceView.setOnClickListener(null);
    importDeviceView = null;
  }

  /**
   * Debouncing drops a click that arrives before the previous one is handled, so a double press
   * opens the manual entry screen once.
   */
  private static final class AddDeviceManualClickListener extends DebouncingOnClickListener {
    private final DevicesEmptyFragment fragment;

    AddDeviceManualClickListener(DevicesEmptyFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      // Receives only the clicks that the debouncing base class accepts.
      fragment.onAddDeviceManualClicked(p);
    }
  }

  private static final class AddOnlineDeviceClickListener extends DebouncingOnClickListener {
    private final DevicesEmptyFragment fragment;

    AddOnlineDeviceClickListener(DevicesEmptyFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      fragment.onAddOnlineDeviceClicked(p);
    }
  }

  private static final class ImportDeviceClickListener extends DebouncingOnClickListener {
    private final DevicesEmptyFragment fragment;

    ImportDeviceClickListener(DevicesEmptyFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      fragment.onImportDeviceClicked(p);
    }
  }
}
