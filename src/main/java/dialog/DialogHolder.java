/*
 * Set only by AlertDialogs.showConfirmDialog, right after the dialog is shown.
 */
package dialog;

import android.app.Dialog;

/**
 * The dialog that AlertDialogs showed, kept so the caller can dismiss it later.
 */
public final class DialogHolder {

    public Dialog dialog;
}
