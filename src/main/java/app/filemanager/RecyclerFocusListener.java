/*
 * Focus listener that only logs, at error level under the "FileListFragment" tag, when the file
 * list gains or loses focus.
 */
package app.filemanager;

import android.view.View;

import com.tencent.mars.xlog.Log;

public final class RecyclerFocusListener implements View.OnFocusChangeListener {

	public RecyclerFocusListener() {


	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
		Log.e("FileListFragment",
				(new StringBuilder("onFocusChange fileListRecycleView hasFocus: ")).append(flag).toString());
	}
}
