/*
 * Wired to the rate dialog's cancel action: the dialog is dismissed first, then the current time
 * is stored as the new installDate.
 */
package listener;

import com.dallatia.camviewplus.tv.ui.MainActivity;
import com.dallatia.camviewplus.tv.ui.about.RateDialog;

/**
 * Cancel ("later") on the rate prompt of the main screen: closes the dialog and moves installDate
 * in the "config" preferences to now, so the prompt comes back after another 14 days.
 */
public final class RateLaterListener implements RateDialog.CancelListener {

    private final MainActivity activity;
    /**
     * The installDate the prompt was shown for.
     */
    public final long installDate;
    private final RateDialog rateDialog;

    public RateLaterListener(MainActivity activity, long installDate, RateDialog rateDialog) {
        this.activity = activity;
        this.installDate = installDate;
        this.rateDialog = rateDialog;
    }

    @Override
    public void onCancel() {
        // apply() updates the in-memory preferences at once and saves them to disk in the
        // background, so onCancel returns without waiting for the write.
        rateDialog.dismiss();
        // Mode 0 is Context.MODE_PRIVATE.
        activity.getApplicationContext().getSharedPreferences("config", 0).edit()
                .putLong("installDate", System.currentTimeMillis()).apply();
    }
}
