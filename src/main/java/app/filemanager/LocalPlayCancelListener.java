/*
 * Cancel handler of the playback tip: it starts playback without clearing the preference, so the
 * tip appears again on the next first visit.
 */
package app.filemanager;

import android.view.View;

public final class LocalPlayCancelListener implements View.OnClickListener {

	public final RecordPlayFragment fragment;

	public LocalPlayCancelListener(RecordPlayFragment recordplayfragment) {


		fragment = recordplayfragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.playerController.startPlayback();
	}
}
