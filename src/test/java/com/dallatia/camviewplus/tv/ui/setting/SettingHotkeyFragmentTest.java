/*
 * Opens Settings through MainActivity, then its number-key page, and checks both the hotkey table
 * and how the page is left. choose() clicks a key's button, focuses the wheel in the dialog that
 * opens, steps it with D-pad presses and confirms with OK. press() sends each key as a down and up
 * pair to the dialog and then runs the main looper, so each step is finished before the next one.
 * The second test checks that switching pages from the title row removes the hotkey fragment and
 * shows the same Settings instance again.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.db.dao.HotkeyModelDao;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.MainScreen;
import com.dallatia.camviewplus.tv.model.HotkeyModel;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import app.db.migration.DatabaseHolder;
import app.helps.HelpsFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Number-key editor, opened from Settings: a channel chosen for a key is stored in the hotkey table. */
@RunWith(AppTestRunner.class)
public class SettingHotkeyFragmentTest {

    @Test
    public void channelsChosenForTwoKeysAreStoredAndBackReturnsToSettings() throws Exception {
        SettingsFragment settings = MainScreen.open(R.string.header_title_settings, SettingsFragment.class);
        MainActivity main = (MainActivity) settings.getActivity();
        settings.getView().findViewById(R.id.btn_hotkey_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hotkey page is a separate fragment found by its tag; Settings stays in place but
        // hidden while it shows.
        SettingHotkeyFragment hotkeys = (SettingHotkeyFragment) main.getSupportFragmentManager().findFragmentByTag("SettingHotkeyFragment");
        assertTrue(hotkeys.getView().isShown());
        assertFalse(settings.getView().isShown());

        // The wheel starts on CH1: two steps down is CH3, none is CH1.
        choose(hotkeys, R.id.hot_key_5, 2);
        choose(hotkeys, R.id.hot_key_0, 0);

        // Sorted by key value so the check does not depend on insertion order: KEYCODE_0 (7) sorts
        // before KEYCODE_5 (12), although key 5 was chosen first.
        List<HotkeyModel> rows = DatabaseHolder.helper.hotkeyModelDao.queryBuilder()
                .orderAsc(HotkeyModelDao.Properties.KeyValue).list();
        assertEquals(2, rows.size());
        assertEquals(KeyEvent.KEYCODE_0, rows.get(0).keyValue);
        assertEquals("CH1", rows.get(0).funcation);
        assertEquals(KeyEvent.KEYCODE_5, rows.get(1).keyValue);
        assertEquals("CH3", rows.get(1).funcation);

        // Back pops the hotkey page and makes Settings the selected fragment again.
        MainScreen.press(main, KeyEvent.KEYCODE_BACK);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SettingHotkeyFragment"));
        assertTrue(settings.getView().isShown());
        assertEquals(settings, main.selectedFragment);
    }

    @Test
    public void anotherPageTakenFromTheTitleRowClosesTheHotkeyPage() {
        SettingsFragment settings = MainScreen.open(R.string.header_title_settings, SettingsFragment.class);
        MainActivity main = (MainActivity) settings.getActivity();
        settings.getView().findViewById(R.id.btn_hotkey_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The Help title
        main.selectTitle(2131362143L);
        shadowOf(Looper.getMainLooper()).idle();
        // The current pager item is the page the title selected.
        Fragment help = (Fragment) main.fragments.get(main.viewPager.getCurrentItem());
        assertTrue(help instanceof HelpsFragment);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SettingHotkeyFragment"));
        assertTrue(help.getView().isShown());
        assertEquals(help, main.selectedFragment);

        // The Settings title: the page itself again
        main.selectTitle(2131362146L);
        shadowOf(Looper.getMainLooper()).idle();
        // The same Settings instance is shown again, so the page was kept while Help was shown.
        assertTrue(settings.getView().isShown());
        assertEquals(settings, main.selectedFragment);
    }

    private static void choose(SettingHotkeyFragment hotkeys, int key, int stepsDown) {
        hotkeys.getView().findViewById(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each click opens a new dialog, and the latest one is the one this key opened.
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel must have focus for the D-pad presses sent to the dialog to reach it.
        dialog.findViewById(R.id.wheel_view_wv).requestFocus();
        for (int i = 0; i < stepsDown; i++) {
            press(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static void press(Dialog dialog, int keyCode) {
        // Each key is sent as a down and then an up, as a real press would be, so handlers that
        // act on the up also run.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
