/*
 * Confirm handler for the first-visit authority notice: a click stores firstEnterLive as false, so
 * LiveFragment stops showing the notice.
 */
package app.device2;

import android.view.View;

import app.prefs.SharedPrefs;

public final class FirstEnterConfirmListener implements View.OnClickListener {
    public final LiveFragment fragment;

    public FirstEnterConfirmListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SharedPrefs.putBooleanPref(this.fragment.getContext(), "firstEnterLive", false);
    }
}
