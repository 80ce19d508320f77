/*
 * Handles the usage tips' cancel button with an empty onClick, leaving stored preferences
 * untouched.
 */
package app.remoteplayback.ui;

import android.view.View;

/**
 * Cancel on the usage tips: the tips show again next time.
 */
public final class TipCancelListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }
}
