/*
 * Confirm handler of the file list's first-visit tip; it clears the "firstEnterFile" preference
 * that FileListFragment reads with a default of true.
 */
package app.filemanager;

import android.view.View;

import app.prefs.SharedPrefs;

public final class FirstEnterDismissListener implements View.OnClickListener {

	public final FileListFragment fragment;

	public FirstEnterDismissListener(FileListFragment filelistfragment) {


		fragment = filelistfragment;
	}

	@Override
	public final void onClick(View view) {
		// The first-enter tip is not shown again once confirmed
		SharedPrefs.putBooleanPref(fragment.getContext(), "firstEnterFile", false);
	}
}
