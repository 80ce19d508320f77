/*
 * Connects an AboutsFragment to its inflated layout: the constructor looks up the version text and
 * the three buttons, stores them in the fragment's fields, and gives each button a debouncing
 * click listener that forwards to onViewClicked. unbind reverses all of this and can run only once
 * per binding.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class AboutsFragment_ViewBinding implements Unbinder {
  public AboutsFragment target;

  public View rateView;

  public View planView;

  public View privacyView;

  public AboutsFragment_ViewBinding(final AboutsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, so a layout lacking one of these views
    // fails at bind time rather than on first use.
    target.aboutTvVersion = Utils.findRequiredViewAsType(source, R.id.about_tv_version, "field 'aboutTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_btn_rate, "field 'aboutBtnRate' and method 'onViewClicked'");
    target.aboutBtnRate = Utils.castView(view, R.id.about_btn_rate, "field 'aboutBtnRate'", Button.class);
    // The raw views are kept here so unbind can detach their listeners after the fragment fields
    // are cleared.
    rateView = view;
    view.setOnClickListener(new RateButtonClickListener(target));
    view = Utils.findRequiredView(source, R.id.about_btn_plan, "field 'aboutBtnPlan' and method 'onViewClicked'");
    target.aboutBtnPlan = Utils.castView(view, R.id.about_btn_plan, "field 'aboutBtnPlan'", Button.class);
    planView = view;
    view.setOnClickListener(new PlanButtonClickListener(target));
    // The privacy button has no fragment field; only its click route is bound.
    view = Utils.findRequiredView(source, R.id.about_btn_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new PrivacyButtonClickListener(target));
  }

  @Override
  public void unbind() {
    AboutsFragment target = this.target;
    // Clearing target on the first call makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutTvVersion = null;
    target.aboutBtnRate = null;
    target.aboutBtnPlan = null;

    rateView.setOnClickListener(null);
    rateView = null;
    planView.setOnClickListener(null);
    planView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
