/*
 * Forwards a rate-button click to AboutsFragment.onViewClicked, which tells the buttons apart by
 * view id; as a debouncing listener it ignores clicks repeated in quick succession.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RateButtonClickListener extends DebouncingOnClickListener {
      private final AboutsFragment fragment;

      public RateButtonClickListener(AboutsFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    }
