/*
 * Saves a wheel choice as the function bound to one hotkey. It closes the picker, then looks in
 * the picker's cached list for a model whose keyValue equals hotkeyId, or makes a new one. It sets
 * that model's function text and writes it through the DAO cached beside the list.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import app.support.TaskQueue;

import com.dallatia.camviewplus.db.dao.HotkeyModelDao;
import com.dallatia.camviewplus.tv.model.HotkeyModel;

import java.util.List;

public final class HotkeyWheelListener extends WheelView.Listener {
    public final WheelDialog picker;
    public final int hotkeyId;

    public HotkeyWheelListener(WheelDialog picker, int hotkeyId) {
        this.picker = picker;
        this.hotkeyId = hotkeyId;
    }

    @Override
    public void onItemSelected(String seletedText) {
        if (picker.dialog != null && picker.dialog.isShowing())
            picker.dialog.dismiss();
        TaskQueue cache = picker.cache;
        List<HotkeyModel> list = (List<HotkeyModel>) cache.head;
        HotkeyModel hotModel = null;
        for (HotkeyModel y : list) {
            // The first match wins and null entries are skipped, so a list with no model for this
            // key leaves hotModel null.
            if (y != null && y.keyValue == hotkeyId) {
                hotModel = y;
                break;
            }
        }
        picker.hotkey = hotModel;
        if (picker.hotkey == null) {
            // The new model gets a null id and hotkeyId as its key, and is saved below like a
            // found one.
            picker.hotkey = new HotkeyModel(null, hotkeyId, seletedText);
        }
        picker.hotkey.funcation = seletedText;
        ((HotkeyModelDao) cache.tail).insertOrReplace(picker.hotkey);
    }

    @Override
    public void onItemScrolled(int direction) {
        // Scrolling only updates the picker's arrows; nothing is saved until an item is selected.
        WheelDialog.updateArrows(picker, direction);
    }
}
