/*
 * Confirms the usage tips. A click stores false under firstEnterPlayback in shared preferences,
 * using the context of the fragment given at construction.
 */
package app.remoteplayback.ui;

import android.view.View;

import app.prefs.SharedPrefs;

public final class TipConfirmListener implements View.OnClickListener {
    public final PlaybackFragment fragment;

    public TipConfirmListener(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clearing the flag stops setupGridView from showing the usage tips again.
        SharedPrefs.putBooleanPref(this.fragment.getContext(), "firstEnterPlayback", false);
    }
}
