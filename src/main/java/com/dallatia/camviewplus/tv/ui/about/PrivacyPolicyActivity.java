/*
 * Hosts PrivacyPolicyFragment and receives the user's agree or disagree choice through
 * PrivacyPolicyCallback. The launching intent's "isShowAgreeLayout" extra is read in onCreate
 * before the fragment is added, and the fragment reads it back from this activity in its own
 * onCreate. Either answer stores a boolean preference and closes the activity.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callback.PrivacyPolicyCallback;
import app.prefs.SharedPrefs;

import com.client.satvision.tv.R;

public class PrivacyPolicyActivity extends FragmentActivity implements PrivacyPolicyCallback {

    public PrivacyPolicyFragment privacyFragment;
    public boolean showAgreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        if (getIntent() != null) {
            // Stays false when the intent carries no such extra.
            showAgreeLayout = getIntent().getBooleanExtra("isShowAgreeLayout", false);
        }

        int defaultFlag = PrivacyPolicyFragment.DEFAULT_FLAG;
        privacyFragment = new PrivacyPolicyFragment();
        privacyFragment.setArguments(new Bundle());
        privacyFragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.privacy_fragment, privacyFragment);
        transaction.commit();
        privacyFragment.activityListener = this;
    }


    @Override
    public void onAgree() {
        // Agreeing stores true under this key and disagreeing stores false; both then finish,
        // returning to the screen that started this activity.
        SharedPrefs.putBooleanPref(this, "enableBugly", true);
        finish();
    }

    @Override
    public void onDisagree() {
        SharedPrefs.putBooleanPref(this, "enableBugly", false);
        finish();
    }
}
