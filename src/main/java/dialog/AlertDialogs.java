/*
 * Every public method funnels into the nine-argument showConfirmDialog, which builds an
 * AlertDialog, shows it at once and returns it wrapped in a DialogHolder. The overloads differ
 * only in the defaults they fill in: NO_GRAVITY unless a gravity is passed, and cancelable true
 * unless a flag is passed. Each button gets its own ButtonListener, which turns the dialog's click
 * callback into a View click on that button.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Title, message and up to two buttons. A button is left out when its text is null; its listener
 * (may be null) gets the button's view, then the dialog closes.
 */
public final class AlertDialogs {

    /**
     * Passes the caller's cancelable flag through; false means Back and touches outside the dialog
     * don't close it, so only a button does.
     */
    public static DialogHolder showWarningDialog(Context context, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
        return showConfirmDialog(context, title, message, Gravity.NO_GRAVITY, confirm, confirmListener, cancel, cancelListener, cancelable);
    }

    /**
     * cancelable is fixed to true here, so Back or a touch outside closes the dialog without
     * calling either listener.
     */
    public static DialogHolder showConfirmDialog(Context context, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener) {
        return showConfirmDialog(context, title, message, Gravity.NO_GRAVITY, confirm, confirmListener, cancel, cancelListener, true);
    }

    public static DialogHolder showConfirmDialog(Context context, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
        return showConfirmDialog(context, title, message, Gravity.NO_GRAVITY, confirm, confirmListener, cancel, cancelListener, cancelable);
    }

    /**
     * The two show overloads differ in more than arguments: this one fixes NO_GRAVITY and
     * cancelable true, the other takes both.
     */
    public static DialogHolder show(Context context, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener) {
        return showConfirmDialog(context, title, message, Gravity.NO_GRAVITY, confirm, confirmListener, cancel, cancelListener, true);
    }

    public static DialogHolder show(Context context, String title, String message, int gravity, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
        return showConfirmDialog(context, title, message, gravity, confirm, confirmListener, cancel, cancelListener, cancelable);
    }

    public static DialogHolder showDialog(Context context, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener) {
        return showConfirmDialog(context, title, message, Gravity.NO_GRAVITY, confirm, confirmListener, cancel, cancelListener, true);
    }

    public static DialogHolder showDialog(Context context, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
        return showConfirmDialog(context, title, message, Gravity.NO_GRAVITY, confirm, confirmListener, cancel, cancelListener, cancelable);
    }

    public static DialogHolder showCancelableDialog(Context context, String title, String message, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
        return showConfirmDialog(context, title, message, Gravity.NO_GRAVITY, confirm, confirmListener, cancel, cancelListener, cancelable);
    }

    public static DialogHolder showGravityDialog(Context context, String title, String message, int gravity, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
        return showConfirmDialog(context, title, message, gravity, confirm, confirmListener, cancel, cancelListener, cancelable);
    }

    /**
     * gravity places the message text, e.g. Gravity.START (8388611); NO_GRAVITY keeps the theme's.
     */
    public static DialogHolder showConfirmDialog(Context context, String title, String message, int gravity, String confirm, View.OnClickListener confirmListener, String cancel, View.OnClickListener cancelListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // Null text skips that button entirely, so showConfirmDialog(ctx, t, m, "OK", l, null,
        // null) shows one positive button; with both null the dialog has no buttons and closes
        // only by Back or an outside touch, and only when cancelable.
        if (confirm != null) {
            builder.setPositiveButton(confirm, new ButtonListener(confirmListener));
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, new ButtonListener(cancelListener));
        }
        AlertDialog dialog = builder.create();
        // show() comes before the gravity step because the message view is created only once the
        // dialog is shown; an earlier findViewById would not find it.
        dialog.show();
        if (gravity != Gravity.NO_GRAVITY) {
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            // The null check covers a dialog whose message view isn't found, leaving the gravity
            // unchanged.
            if (messageView != null) {
                messageView.setGravity(gravity);
            }
        }
        DialogHolder holder = new DialogHolder();
        holder.dialog = dialog;
        return holder;
    }

    /** Hands a button press on to the caller's listener with the button's view. */
    static final class ButtonListener implements DialogInterface.OnClickListener {

        final View.OnClickListener listener;

        ButtonListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (listener != null) {
                // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so getButton returns the very
                // button pressed; with a null listener the press only closes the dialog.
                listener.onClick(((AlertDialog) dialogInterface).getButton(which));
            }
        }
    }
}
