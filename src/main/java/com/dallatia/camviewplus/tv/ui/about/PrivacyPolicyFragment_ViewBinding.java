/*
 * Connects a PrivacyPolicyFragment to its layout: the constructor finds the web view, both
 * buttons, the no-connection tip and the progress bar, assigns them to the fragment's fields, and
 * gives each button a debouncing listener that forwards to onViewClicked. unbind nulls those
 * fields and detaches the listeners, and a second call throws.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  public PrivacyPolicyFragment target;

  public View disagreeView;

  public View agreeView;

  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, so a layout missing any of these views
    // fails as soon as it is bound.
    target.privacyWebview = Utils.findRequiredViewAsType(source, R.id.privacy_webview, "field 'privacyWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'onViewClicked'");
    target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
    // Kept so unbind can remove the listener after the fragment field has been cleared.
    disagreeView = view;
    view.setOnClickListener(new DisagreeClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    agreeView = view;
    view.setOnClickListener(new AgreeClickListener(target));
    target.noInternetTips = Utils.findRequiredViewAsType(source, R.id.no_internet_tips, "field 'noInternetTips'", TextView.class);
    target.privacyProgressbar = Utils.findRequiredViewAsType(source, R.id.privacy_progressbar, "field 'privacyProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so the fragment must not use them once
    // onDestroyView has unbound.
    target.privacyWebview = null;
    target.btnDisagree = null;
    target.btnAgree = null;
    target.noInternetTips = null;
    target.privacyProgressbar = null;

    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
