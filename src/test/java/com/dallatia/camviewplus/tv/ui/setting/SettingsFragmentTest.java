/*
 * Opens Settings through MainScreen and drives its dialogs by clicking their buttons or sending
 * keys to the wheel. The main looper runs after each step, so the dialog and its result are in
 * place before the next check. One test checks that the image cache folder is emptied only on the
 * positive button. The other checks that a stream type chosen on the wheel is stored in
 * SharedPrefs and shown when the page is opened again.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.MainScreen;

import app.prefs.SharedPrefs;
import app.support.AppPaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings page: the image cache and the default stream type. */
@RunWith(AppTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void clearImageCacheEmptiesItsFolderOnlyAfterConfirm() throws IOException {
        // An empty file is enough, because the test only checks whether the folder holds anything.
        File cached = new File(AppPaths.glidePath, "cached.0");
        cached.getParentFile().mkdirs();
        new FileWriter(cached).close();
        SettingsFragment settings = MainScreen.open(R.string.header_title_settings, SettingsFragment.class);

        settings.getView().findViewById(R.id.btn_clear_image_cache).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Negative first: the file must survive a cancelled confirm.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists());

        settings.getView().findViewById(R.id.btn_clear_image_cache).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // list() gives null for a folder that no longer exists, so this also requires the folder
        // itself to remain.
        assertEquals(0, new File(AppPaths.glidePath).list().length);
    }

    @Test
    public void streamTypeChoiceIsStoredAndShownAgain() {
        SettingsFragment settings = MainScreen.open(R.string.header_title_settings, SettingsFragment.class);
        settings.getView().findViewById(R.id.btn_stream_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_view_wv);
        // The wheel starts on the sub stream; one up is the main stream.
        wheel.requestFocus();
        // Up is sent as a down event alone and OK as a down and an up; the choice is stored once
        // OK is handled.
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The default of -1 makes a missing preference fail instead of matching; 0 is the value
        // stored for the main stream.
        assertEquals(0, SharedPrefs.getIntPref(settings.getContext(), "configMaxSizeStreamType", -1));

        // A fresh open must read the stored value back into the button's text.
        SettingsFragment again = MainScreen.open(R.string.header_title_settings, SettingsFragment.class);
        Button stream = again.getView().findViewById(R.id.btn_stream_set);
        assertEquals(again.getString(R.string.MENU_MAIN_STREAM), stream.getText().toString());
    }
}
