/*
 * Cancel handling for the rate dialog opened by AboutsFragment: closes the dialog, then records
 * the current time under "installDate" in the "config" preferences.
 */
package com.dallatia.camviewplus.tv.ui.about;

import android.content.Context;

public final class RateCancelAction implements RateDialog.CancelListener {

        private final AboutsFragment f;

        public RateCancelAction(AboutsFragment fragment) {
            this.f = fragment;
        }

        @Override
        public void onCancel() {
            // Relies on AboutsFragment having stored the dialog in rateDialog before showing it.
            f.rateDialog.dismiss();
            Context context = f.getContext();
            long currentTimeMillis = System.currentTimeMillis();
            // Once the fragment is detached there is no context; the dialog is still dismissed,
            // but no time is saved.
            if (context != null) {
                // Mode 0 is Context.MODE_PRIVATE; apply() writes the value in the background.
                context.getSharedPreferences("config", 0).edit().putLong("installDate", currentTimeMillis).apply();
            }
        }
    }
