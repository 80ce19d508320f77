/*
 * Cancel handler for the split-limit warning; a click does nothing, leaving the grid unchanged.
 */
package app.device2;

import android.view.View;

public final class SplitAttentionCancelListener implements View.OnClickListener {
    public SplitAttentionCancelListener() {}

    @Override
    public final void onClick(View v) {
        // We do nothing.
    }
}
