/*
 * Butter Knife view binding for DevicesOnlineFragment. The constructor finds the retry, manual-add
 * and import buttons in the root view. Each button gets a debouncing listener that calls the
 * matching fragment method. unbind detaches those listeners and drops every reference, and a
 * second call throws. The result panels and radar are not bound here; the fragment reaches them
 * through its data binding.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class DevicesOnlineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind call is caught by the check below.
   */
  public DevicesOnlineFragment fragment;

  public View researchOnlineDeviceView;

  public View addDeviceManualView;

  public View importDeviceView;

  @UiThread
  public DevicesOnlineFragment_ViewBinding(final DevicesOnlineFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // Throws if the retry button is missing; the quoted text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_research_online_device, "method 'onResearchOnlineDeviceClicked'");
    researchOnlineDeviceView = view;
    view.setOnClickListener(new ResearchOnlineDeviceClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.btn_add_device_manual, "method 'onAddDeviceManualClicked'");
    addDeviceManualView = view;
    view.setOnClickListener(new AddDeviceManualClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.btn_import_device, "method 'onImportDeviceClicked'");
    importDeviceView = view;
    view.setOnClickListener(new ImportDeviceClickListener(fragment));
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesOnlineFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call always fails the null check above.
    this.fragment = null;

    // Removing each listener releases the listener's reference to the fragment.
    researchOnlineDeviceView.setOnClickListener(null);
    researchOnlineDeviceView = null;
    addDeviceManualView.setOnClickListener(null);
    addDeviceManualView = null;
    importDeviceView.setOnClickListener(null);
    importDeviceView = null;
  }

  /**
   * Debouncing ignores a click that arrives before the previous one is handled, so a double press
   * starts only one new search.
   */
  private static final class ResearchOnlineDeviceClickListener extends DebouncingOnClickListener {
    private final DevicesOnlineFragment fragment;

    ResearchOnlineDeviceClickListener(DevicesOnlineFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      fragment.onResearchOnlineDeviceClicked(p);
    }
  }

  private static final class AddDeviceManualClickListener extends DebouncingOnClickListener {
    private final DevicesOnlineFragment fragment;

    AddDeviceManualClickListener(DevicesOnlineFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      fragment.onAddDeviceManualClicked(p);
    }
  }

  private static final class ImportDeviceClickListener extends DebouncingOnClickListener {
    private final DevicesOnlineFragment fragment;

    ImportDeviceClickListener(DevicesOnlineFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
      fragment.onImportDeviceClicked(p);
    }
  }
}
