/*
 * Wired to the rate dialog's confirm action: it writes "evaluateState" as true through SharedPrefs
 * using the application context rather than the activity, and only then dismisses the dialog, so
 * the flag is stored before the dialog closes.
 */
package listener;

import com.dallatia.camviewplus.tv.ui.MainActivity;
import com.dallatia.camviewplus.tv.ui.about.RateDialog;

import app.prefs.SharedPrefs;

/**
 * Confirm on the rate prompt of the main screen: records that the app was rated, so the prompt
 * never shows again, then closes the dialog.
 */
public final class RateConfirmClickListener implements RateDialog.ConfirmListener {

    private final MainActivity activity;
    private final RateDialog rateDialog;

    public RateConfirmClickListener(MainActivity activity, RateDialog rateDialog) {
        this.activity = activity;
        this.rateDialog = rateDialog;
    }

    @Override
    public void onConfirm() {
        SharedPrefs.putBooleanPref(activity.getApplicationContext(), "evaluateState", true);
        rateDialog.dismiss();
    }
}
