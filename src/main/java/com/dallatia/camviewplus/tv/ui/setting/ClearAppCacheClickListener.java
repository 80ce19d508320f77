/*
 * Forwards a debounced click on the clear-app-cache button to SettingsFragment.onViewClicked,
 * which picks the action by view id.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClearAppCacheClickListener extends DebouncingOnClickListener {
  public final SettingsFragment fragment;

  public ClearAppCacheClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
