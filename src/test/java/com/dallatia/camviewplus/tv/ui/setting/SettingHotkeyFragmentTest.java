package com.dallatia.camviewplus.tv.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.db.dao.HotkeyModelDao;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.PageHost;
import com.dallatia.camviewplus.tv.model.HotkeyModel;

import app.db.migration.DatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Number-key editor: a channel chosen for a key is stored in the hotkey table. */
@RunWith(AppTestRunner.class)
public class SettingHotkeyFragmentTest {

    @Test
    public void channelThreeOnKeyFiveIsStoredAndReadBack() {
        SettingHotkeyFragment hotkeys = PageHost.show(new SettingHotkeyFragment());

        hotkeys.getView().findViewById(R.id.hot_key_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wheel_view_wv);
        // The wheel starts on CH1.
        wheel.requestFocus();
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        HotkeyModel stored = (HotkeyModel) DatabaseHolder.helper.hotkeyModelDao.queryBuilder()
                .where(HotkeyModelDao.Properties.KeyValue.eq(KeyEvent.KEYCODE_5)).unique();
        assertEquals("CH3", stored.funcation);
    }
}
