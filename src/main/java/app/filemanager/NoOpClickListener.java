/*
 * Click handler that does nothing, used where a dialog button needs no action.
 */
package app.filemanager;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

	public NoOpClickListener() {



	}

	@Override
	public final void onClick(View view) {
	}
}
