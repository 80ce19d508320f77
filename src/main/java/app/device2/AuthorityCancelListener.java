/*
 * Click handler for the authority notice dialog's cancel button; a click does nothing.
 */
package app.device2;

import android.view.View;

public final class AuthorityCancelListener implements View.OnClickListener {
    public AuthorityCancelListener() {}

    @Override
    public final void onClick(View v) {
        // We do nothing.
    }
}
