/*
 * Applies a stream picked on the wheel: it closes the picker, shows the picked text on the
 * fragment's stream button, maps it to a stream type and stores that type in preferences.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import com.client.satvision.tv.R;

import app.prefs.SharedPrefs;
import widget.WheelSelectListener;

public final class StreamWheelListener extends WheelView.Listener {
    public final WheelDialog picker;
    public final WheelSelectListener listener;

    public StreamWheelListener(WheelDialog picker, WheelSelectListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(String seletedText) {
        if (picker.dialog != null && picker.dialog.isShowing())
            picker.dialog.dismiss();
        if (listener != null) {
            // Assumes the listener is a SettingsFragment; any other WheelSelectListener throws
            // ClassCastException here.
            SettingsFragment fragment = (SettingsFragment) listener;
            if (seletedText == null) return;
            fragment.mBtnStreamSet.setText(seletedText);
            // Matches the displayed label: main gives 0, sub 1, mobile 4. Any other text keeps the
            // previous streamType, which is stored again unchanged.
            if (seletedText.equals(fragment.getString(R.string.MENU_MAIN_STREAM))) {
                fragment.streamType = 0;
            } else if (seletedText.equals(fragment.getString(R.string.MENU_SUB_STREAM))) {
                fragment.streamType = 1;
            } else if (seletedText.equals(fragment.getString(R.string.MENU_MOBILE_STREAM))) {
                fragment.streamType = 4;
            }
            SharedPrefs.putIntPref(fragment.mainActivity, "configMaxSizeStreamType", fragment.streamType);
        }
    }

    @Override
    public void onItemScrolled(int direction) {
        WheelDialog.updateArrows(picker, direction);
    }
}
