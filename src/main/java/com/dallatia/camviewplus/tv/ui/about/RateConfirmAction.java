/*
 * Confirm handling for the rate dialog: sets "evaluateState" to true in shared preferences, then
 * dismisses the dialog held in AboutsFragment.rateDialog.
 */
package com.dallatia.camviewplus.tv.ui.about;

import app.prefs.SharedPrefs;

public final class RateConfirmAction implements RateDialog.ConfirmListener {

        private final AboutsFragment f;

        public RateConfirmAction(AboutsFragment fragment) {
            this.f = fragment;
        }

        @Override
        public void onConfirm() {
            SharedPrefs.putBooleanPref(f.getContext(), "evaluateState", true);
            f.rateDialog.dismiss();
        }
    }
