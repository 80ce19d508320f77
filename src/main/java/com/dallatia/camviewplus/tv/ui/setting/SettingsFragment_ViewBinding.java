/*
 * ButterKnife.bind creates this when SettingsFragment inflates its layout, and the fragment's
 * onDestroyView calls unbind. The constructor works button by button. It finds the required view,
 * casts it into the fragment field, keeps it, and attaches a click forwarder. The two description
 * views only get fields.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

/**
 * Binds the fragment's fields to layout views and sends all five button clicks to onViewClicked.
 * It keeps the views so their listeners can be removed in unbind.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null here marks the binding as already cleared.
   */
  public SettingsFragment target;

  public View viewClearAppCache;

  public View viewClearImageCache;

  public View viewStreamSet;

  public View viewHardCodeSet;

  public View viewHotkeySet;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id. The text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_clear_app_cache, "field 'mBtnClearAppCache' and method 'onViewClicked'");
    // castView throws if the found view is not a Button.
    target.mBtnClearAppCache = Utils.castView(view, R.id.btn_clear_app_cache, "field 'mBtnClearAppCache'", Button.class);
    viewClearAppCache = view;
    view.setOnClickListener(new ClearAppCacheClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_clear_image_cache, "field 'mBtnClearImageCache' and method 'onViewClicked'");
    target.mBtnClearImageCache = Utils.castView(view, R.id.btn_clear_image_cache, "field 'mBtnClearImageCache'", Button.class);
    viewClearImageCache = view;
    view.setOnClickListener(new ClearImageCacheClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_stream_set, "field 'mBtnStreamSet' and method 'onViewClicked'");
    target.mBtnStreamSet = Utils.castView(view, R.id.btn_stream_set, "field 'mBtnStreamSet'", Button.class);
    viewStreamSet = view;
    view.setOnClickListener(new StreamSetClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_hardcode_set, "field 'mBtnHardCodeSet' and method 'onViewClicked'");
    target.mBtnHardCodeSet = Utils.castView(view, R.id.btn_hardcode_set, "field 'mBtnHardCodeSet'", Button.class);
    viewHardCodeSet = view;
    view.setOnClickListener(new HardCodeSetClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_hotkey_set, "field 'mBtnHotkeySet' and method 'onViewClicked'");
    target.mBtnHotkeySet = Utils.castView(view, R.id.btn_hotkey_set, "field 'mBtnHotkeySet'", Button.class);
    viewHotkeySet = view;
    // The hotkey button gets an anonymous forwarder instead of a named class, with the same
    // effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two get no listener and are not kept here, so unbind only nulls the fragment fields.
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mLayoutDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'mLayoutDescribe'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind fails at once instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.mBtnClearAppCache = null;
    target.mBtnClearImageCache = null;
    target.mBtnStreamSet = null;
    target.mBtnHardCodeSet = null;
    target.mBtnHotkeySet = null;
    target.mTvDescribe = null;
    target.mLayoutDescribe = null;

    // Removing the listeners drops each view's reference to its forwarder, which holds the
    // fragment.
    viewClearAppCache.setOnClickListener(null);
    viewClearAppCache = null;
    viewClearImageCache.setOnClickListener(null);
    viewClearImageCache = null;
    viewStreamSet.setOnClickListener(null);
    viewStreamSet = null;
    viewHardCodeSet.setOnClickListener(null);
    viewHardCodeSet = null;
    viewHotkeySet.setOnClickListener(null);
    viewHotkeySet = null;
  }
}
