/*
 * Opens the About page through MainScreen and drives two of its buttons. Rate shows a RateDialog
 * whose confirm closes it and stores evaluateState as true. Privacy starts PrivacyPolicyActivity,
 * and its intent is then reused, with the agree layout asked for, to build that activity directly.
 * That activity is used to check that Disagree finishes it and stores enableBugly as false.
 */
package com.dallatia.camviewplus.tv.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.MainScreen;

import app.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** About page: rating, and the privacy screen it opens. */
@RunWith(AppTestRunner.class)
public class AboutsFragmentTest {

    @Test
    public void rateNowStoresTheAnswerThatStopsThePrompt() {
        AboutsFragment about = MainScreen.open(R.string.header_title_about, AboutsFragment.class);
        about.getView().findViewById(R.id.about_btn_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both conditions sit in one assert: the latest dialog must be the RateDialog and must
        // still be on screen.
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());

        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Reading with a default of false means only a stored true passes.
        assertTrue(SharedPrefs.getBooleanPref(about.getContext(), "evaluateState", false));
    }

    @Test
    public void privacyScreenOpensAndDisagreeIsStored() {
        AboutsFragment about = MainScreen.open(R.string.header_title_about, AboutsFragment.class);
        about.getView().findViewById(R.id.about_btn_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(about.getActivity()).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());

        // The agree and disagree buttons show only when the opener asks for them.
        intent.putExtra("isShowAgreeLayout", true);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView web = privacy.findViewById(R.id.privacy_webview);
        // Robolectric's WebView loads nothing, so the client's page-finished callback is called by
        // hand with the last requested URL, reaching the after-load state where the buttons are
        // checked.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View disagree = privacy.findViewById(R.id.btn_disagree);
        assertEquals(View.VISIBLE, disagree.getVisibility());

        // requestFocus returns true only if the button can take focus, as it must for a remote's
        // OK to reach it.
        assertTrue(disagree.requestFocus());
        disagree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(privacy.isFinishing());
        // With a default of true, the check passes only if false was actually written.
        assertFalse(SharedPrefs.getBooleanPref(privacy, "enableBugly", true));
    }
}
