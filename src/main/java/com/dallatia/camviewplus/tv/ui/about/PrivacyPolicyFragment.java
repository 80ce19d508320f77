/*
 * Shows the privacy policy page in a WebView and, when opened with the agree layout, offers agree
 * and disagree buttons once the page has loaded. The flag comes from the hosting
 * PrivacyPolicyActivity: onAttach keeps the activity, and onCreate, which runs after it, copies
 * its showAgreeLayout value. Each onResume configures the WebView and loads the page, and the
 * WebViewClient switches the progress bar, the buttons and a no-connection tip as loading starts,
 * finishes or fails. Button clicks go to activityListener, which is cleared on detach.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.base.BaseFragment;
import callback.PrivacyPolicyCallback;

import com.client.satvision.tv.R;

public class PrivacyPolicyFragment extends BaseFragment {

    public Unbinder unbinder;
    /**
     * Only set when the host is a PrivacyPolicyActivity; with any other host showAgreeButtons
     * stays false.
     */
    public PrivacyPolicyActivity activity;
    public static final int DEFAULT_FLAG = 0;

    public String url;
    /**
     * Decides only whether the buttons appear after a successful load; a load error hides them
     * whatever this value is.
     */
    public boolean showAgreeButtons;

    public PrivacyPolicyCallback activityListener;

    @BindView(R.id.privacy_webview)
    WebView privacyWebview;
    @BindView(R.id.btn_disagree)
    Button btnDisagree;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.no_internet_tips)
    TextView noInternetTips;
    @BindView(R.id.privacy_progressbar)
    ProgressBar privacyProgressbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PrivacyPolicyActivity) {
            activity = ((PrivacyPolicyActivity) context);
            activityListener = ((PrivacyPolicyCallback) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity != null) {
            // onAttach has already run at this point, so activity is set whenever the host is a
            // PrivacyPolicyActivity.
            showAgreeButtons = activity.showAgreeLayout;
        }
        url = "https://www.vendor.example/privacy-policy/";

    }

    @Override
    public String getFragmentTag() {
        return "PrivacyPolicyFragment";
    }

    @Override
    public void initView() {
        super.initView();
        // Both buttons ignore clicks until one of them first gains focus.
        btnAgree.setClickable(false);
        btnDisagree.setClickable(false);
        btnAgree.setOnFocusChangeListener(agreeAndDisagreeOnFocusChangeListener);
        btnDisagree.setOnFocusChangeListener(agreeAndDisagreeOnFocusChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        activityListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this fragment loads the page again from the
        // start.
        WebSettings webSettings = privacyWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLoadsImagesAutomatically(true);

        privacyWebview.setWebChromeClient(new WebChromeClient());

        privacyWebview.setWebViewClient(webViewClient);

        privacyWebview.loadUrl(url);
    }

    @OnClick({R.id.btn_agree, R.id.btn_disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // Null after onDetach, so a click arriving then does nothing.
                if (activityListener != null) {
                    activityListener.onAgree();
                }
                break;
            case R.id.btn_disagree:
                if (activityListener != null) {
                    activityListener.onDisagree();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed before unbind, because unbind sets privacyWebview to null.
        privacyWebview.destroy();
        unbinder.unbind();
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar shows from the start of each load until it finishes or fails.
            privacyProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            privacyProgressbar.setVisibility(View.GONE);
            // Buttons become visible only after a finished load and only when the agree layout was
            // requested.
            if (showAgreeButtons) {
                btnAgree.setVisibility(View.VISIBLE);
                btnDisagree.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the buttons are hidden even when showAgreeButtons is set, and the
            // no-connection tip is shown in their place.
            privacyProgressbar.setVisibility(View.GONE);
            btnAgree.setVisibility(View.GONE);
            btnDisagree.setVisibility(View.GONE);
            noInternetTips.setVisibility(View.VISIBLE);
        }
    };

    // Makes both buttons clickable once either of them first receives focus
    private final View.OnFocusChangeListener agreeAndDisagreeOnFocusChangeListener = (v, hasFocus) -> {
        // Removing both listeners makes this run only once. Later focus changes leave the clickable
        // state as it is.
        if (hasFocus) {
            btnAgree.setClickable(true);
            btnDisagree.setClickable(true);
            btnAgree.setOnFocusChangeListener(null);
            btnDisagree.setOnFocusChangeListener(null);
        }
    };
}
