/*
 * Starts StartupActivity under Robolectric, where its signature check refuses, and checks the
 * warning dialog's title, its message, and that no other activity was started. It then clicks OK
 * with a temporary SecurityManager whose checkExit throws. The app's exit call therefore surfaces
 * as a SecurityException carrying the status, instead of stopping the test JVM. The previous
 * manager is restored in finally, whatever the click does.
 */
package com.dallatia.camviewplus.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The signature check refuses here: the warning shows, and its OK exits the app. */
@RunWith(AppTestRunner.class)
public class StartupActivityTest {

    @Test
    public void refusedCheckShowsWarningWhoseOkEndsTheActivity() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.IDS_WARNING), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.PLEASE_USE_OFFICIAL_APP), shadowOf(dialog).getMessage().toString());
        // Null means the refused check never went on to start a following screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // AppUtils.exitApp finishes every activity, then calls System.exit: stop it there.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the click and the looper idle from failing on
            // unrelated checks while this manager is installed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs whatever the click posted, so an exit reached from a posted task is
            // still caught here.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
        // The message is built in checkExit, so "exit 0" shows exit was requested with status 0;
        // null would mean it never was.
        assertEquals("exit 0", exit);
        assertTrue(activity.isFinishing());
    }
}
