/*
 * Shows the about screen: a version line, a rate button that opens RateDialog, a privacy button
 * that starts PrivacyPolicyActivity, and a plan button that pops a PlanPopupWindow below itself.
 * ButterKnife fills the view fields in onCreateView and routes all three button clicks to
 * onViewClicked, so the later lifecycle methods and listeners rely on those fields being set. The
 * plan popup is created when the button gains focus, not when it is clicked, and is dropped in
 * onDestroyView before the bindings are released.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.fragment.BaseMainFragment;
import popup.PlanPopupWindow;

import com.client.satvision.tv.R;

public class AboutsFragment extends BaseMainFragment {

    public Unbinder unbinder;
    /**
     * Kept on the fragment so RateConfirmAction and RateCancelAction can dismiss the dialog they
     * were attached to.
     */
    public RateDialog rateDialog;

    @BindView(R.id.about_tv_version)
    TextView aboutTvVersion;
    @BindView(R.id.about_btn_rate)
    Button aboutBtnRate;
    @BindView(R.id.about_btn_plan)
    Button aboutBtnPlan;

    /**
     * Null until the plan button first gains focus; each later focus gain replaces it with a new
     * popup.
     */
    public PlanPopupWindow planPopup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_abouts, container, false);
        // The returned unbinder is kept so onDestroyView can clear the bound fields and click
        // listeners.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here because aboutBtnPlan is only set once the binding in onCreateView has run.
        aboutBtnPlan.setOnFocusChangeListener(planFocusListener);
    }

    @Override
    public String getFragmentTag() {
        return "AboutsFragment";
    }

    @Override
    public void initView() {
        super.initView();
        // Produces "<app_name> 1.0.5(build001)"; the version part is a fixed literal, not read
        // from the installed package.
        aboutTvVersion.setText(String.format("%s %s", getResources().getString(R.string.app_name), "1.0.5(build001)"));
    }

    @OnClick({R.id.about_btn_rate, R.id.about_btn_privacy, R.id.about_btn_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_btn_rate:
                // Texts and listeners are set before show() because RateDialog copies them into
                // its views only in its onCreate, which runs on the first show.
                rateDialog = new RateDialog(getContext());
                rateDialog.setTitleText(getString(R.string.ABOUT_RATE_DIALOG_TITLE));
                rateDialog.setConfirmText(getString(R.string.ABOUT_RATE_DIALOG_CONFIRM), new RateConfirmAction(this));
                rateDialog.setCancelText(getString(R.string.ABOUT_RATE_DIALOG_CANCEL), new RateCancelAction(this));
                rateDialog.show();
                // Sized after show(), once the dialog's window exists with its attributes.
                RateDialog.adjustWindow(rateDialog);
                break;
            case R.id.about_btn_privacy:
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
                break;
            case R.id.about_btn_plan:
                // A click only reopens the popup already built by planFocusListener; if the button
                // never gained focus, planPopup is null and nothing appears.
                if (planPopup != null) {
                    planPopup.showAsDropDown(planPopup.anchor, 0, 0, Gravity.BOTTOM);
                }
                break;
        }
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is closed here so it does not stay on screen after the view it was shown below
        // is gone.
        if (planPopup != null && planPopup.isShowing()) {
            planPopup.dismiss();
        }
        planPopup = null;
        // Unbinding nulls the view fields, so nothing may touch them after this line.
        unbinder.unbind();
    }

    public final View.OnFocusChangeListener planFocusListener = (v, hasFocus) -> {
        switch (v.getId()) {
            case R.id.about_btn_plan:
                if (hasFocus) {
                    // On focus gain a new popup is shown and the button marked selected; the
                    // dismiss listener clears that mark, so the button's selected state follows
                    // the popup.
                    planPopup = new PlanPopupWindow(getActivity(), aboutBtnPlan);
                    planPopup.setOnDismissListener(() -> aboutBtnPlan.setSelected(false));
                    planPopup.showAsDropDown(planPopup.anchor, 0, 0, Gravity.BOTTOM);
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
                break;
        }
    };

}
