/*
 * Confirm handler of the playback tip: it clears "firstEnterLocalPlay", which RecordPlayFragment
 * reads with a default of true, and then starts playback.
 */
package app.filemanager;

import android.view.View;

import app.prefs.SharedPrefs;

public final class LocalPlayTipClickListener implements View.OnClickListener {

	public final RecordPlayFragment fragment;

	public LocalPlayTipClickListener(RecordPlayFragment recordplayfragment) {


		fragment = recordplayfragment;
	}

	@Override
	public final void onClick(View view) {
		// The local playback tip is not shown again once confirmed
		SharedPrefs.putBooleanPref(fragment.getContext(), "firstEnterLocalPlay", false);
		// Playback starts here because onFirstUserVisible skips startPlayback whenever the tip is
		// shown.
		fragment.playerController.startPlayback();
	}
}
