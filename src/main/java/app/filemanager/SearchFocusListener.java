/*
 * Focus listener that only logs the search box's focus changes under the "FileListFragment" tag.
 */
package app.filemanager;

import android.view.View;

import com.tencent.mars.xlog.Log;

public final class SearchFocusListener implements View.OnFocusChangeListener {

	public SearchFocusListener() {


	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
		Log.e("FileListFragment", (new StringBuilder("onFocusChange etSearch hasFocus: ")).append(flag).toString());
	}
}
