/*
 * Hides the soft keyboard when the search action is pressed in the search box.
 */
package app.filemanager;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	public SearchEditorActionListener() {



	}

	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			KeyboardUtils.hideSoftInput(textview);
		}
		// Returning false leaves the action unconsumed, so the view's default handling still runs.
		return false;
	}
}
