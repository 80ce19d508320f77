/*
 * Butter Knife view binding for DeviceListFragment. The constructor finds the device RecyclerView
 * and three add-device buttons in the fragment's root view, stores the list in the fragment, and
 * routes each button's clicks to the matching fragment method through a debouncing listener.
 * unbind must run once, when the views are no longer needed: it clears the fragment's list field
 * and every click listener, and a second call throws. The view fields exist so that unbind can
 * detach those listeners.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public DeviceListFragment fragment;

  public View addDeviceManualView;

  public View addOnlineDeviceView;

  public View importDeviceView;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_device_list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The quoted text names the handler method in the error raised when the view is absent.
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
    DeviceListFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call fails the check above.
    this.fragment = null;

    fragment.mRecyclerView = null;

    // Detaching the listeners drops their references to the fragment, so these views no longer
    // keep it reachable.
    addDeviceManualView.setOnClickListener(null);
    addDeviceManualView = null;
    addOnlineDeviceView.setOnClickListener(null);
    addOnlineDeviceView = null;
    importDeviceView.setOnClickListener(null);
    importDeviceView = null;
  }

  /**
   * Debouncing ignores a click that arrives before the previous click has been handled, so a fast
   * double press triggers the handler once.
   */
  private static final class AddDeviceManualClickListener extends DebouncingOnClickListener {
    private final DeviceListFragment fragment;

    AddDeviceManualClickListener(DeviceListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      // Only clicks that the debouncing base class lets through reach this call.
      fragment.onAddDeviceManualClicked(p);
    }
  }

  private static final class AddOnlineDeviceClickListener extends DebouncingOnClickListener {
    private final DeviceListFragment fragment;

    AddOnlineDeviceClickListener(DeviceListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      fragment.onAddOnlineDeviceClicked(p);
    }
  }

  private static final class ImportDeviceClickListener extends DebouncingOnClickListener {
    private final DeviceListFragment fragment;

    ImportDeviceClickListener(DeviceListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      fragment.onImportDeviceClicked(p);
    }
  }
}
