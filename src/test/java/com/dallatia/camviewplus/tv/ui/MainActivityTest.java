/*
 * Tests MainActivity with no saved device. open() writes installDate for the given age, builds and
 * focuses the screen and records the controller. @After tears every recorded controller down and
 * clears devices. Keys go through MainScreen.press and events through the default EventBus. The
 * tests cover title navigation, the exit dialog, the title row toggle, the device preview event,
 * the start-up media scan and when the rate prompt shows.
 */
package com.dallatia.camviewplus.tv.ui;

import static com.dallatia.camviewplus.tv.MainScreen.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.ui.about.RateDialog;

import app.support.AppPaths;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen as the app opens it behind the startup check, with no saved device. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainActivityTest {

    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Every screen a test opens, so close() can pause, stop and destroy each one even when a test
     * opens several.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void noDevices() {
        DeviceRepository.INSTANCE.devices.clear();
    }

    /** The bus outlives the test: each screen leaves it as the app's would. */
    @After
    public void close() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        DeviceRepository.INSTANCE.devices.clear();
    }

    /** The main screen with installDate that many days ago (none if negative). */
    private ActivityController<MainActivity> open(long installedDaysAgo) {
        // A negative age writes nothing. commit is synchronous, so the value is stored before the
        // activity reads it.
        if (installedDaysAgo >= 0) {
            RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                    .putLong("installDate", System.currentTimeMillis() - installedDaysAgo * DAY).commit();
        }
        // The window needs focus for press() to deliver keys.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        // The title row is laid out after the first page resumes: its title is selected on a retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        opened.add(controller);
        return controller;
    }

    /**
     * When the focus holds no title, the result is the focused view's text form, or "null", so a
     * failing assert shows what had focus.
     */
    private static String focusedTitle(MainActivity activity) {
        View focus = activity.getWindow().getDecorView().findFocus();
        TextView title = focus == null ? null : (TextView) focus.findViewById(R.id.tv_title);
        return title == null ? String.valueOf(focus) : title.getText().toString();
    }

    @Test
    public void opensOnDevicesAndLeftRightMoveBetweenTitlesAndPages() throws Exception {
        MainActivity activity = open(0).get();

        // The screen starts on page 2, Devices. The title order follows from the moves below: 0
        // Live, 1 Playback, 2 Devices, 3 Files, 4 Settings.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.header_title_devices), focusedTitle(activity));
        assertNull(ShadowDialog.getLatestDialog());

        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(activity.getString(R.string.header_title_files), focusedTitle(activity));
        // A second right reaches Settings; the asserts expect the page index to change only when
        // OK is pressed.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(4, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.header_title_settings), focusedTitle(activity));

        for (int i = 0; i < 3; i++) {
            // Three lefts from Settings pass Files and Devices to land on Playback.
            press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertEquals(activity.getString(R.string.header_title_playback), focusedTitle(activity));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void backWithNothingToCloseAsksBeforeExit() throws Exception {
        MainActivity activity = open(0).get();

        // With no menu or dialog open, Back shows the exit confirmation instead of finishing.
        press(activity, KeyEvent.KEYCODE_BACK);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.AUTHORITY_NOTICE_TITLE), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.PERMISSION_EXIT_APP), shadowOf(dialog).getMessage().toString());
        // OK would exit the process: Cancel keeps the app.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void processMainTitleHidesAndShowsTheTitleRow() {
        MainActivity activity = open(0).get();

        // The same event hides the title row when shown and shows it when hidden.
        EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.hg_title).getVisibility());
        EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hg_title).getVisibility());

        // A device's preview (its row on the Devices page) opens the Live page on it.
        DeviceRepository.INSTANCE.devices.add(new RSDevice(new DeviceModel(7L, "Office NVR", "127.0.0.1", 9000, "admin", "admin123", "", 0, 0, "media")));
        EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StartDevicesPreview, 7L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.header_title_live), focusedTitle(activity));
    }

    @Test
    public void startupScanListsSavedMedia() throws Exception {
        // The name follows the capture pattern; one byte of content is enough for the scan to list
        // it.
        File video = new File(AppPaths.videoPath, "3%^%Cam%^%12%^%Ch1%^%1000.mp4");
        video.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(video);
        out.write(1);
        out.close();

        open(0);
        List<String> names = new ArrayList<>();
        // Polls up to 50 times, 20 ms apart, until the repository holds any file; the names are
        // collected on the pass that finds them.
        for (int i = 0; i < 50 && names.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (FileItemData item : FileManagerRepository.INSTANCE.files) {
                names.add(item.fileName.get());
            }
        }
        assertTrue(names.toString(), names.contains(video.getName()));
        video.delete();
    }

    @Test
    public void ratePromptAfterFourteenDaysUntilRated() {
        // No installDate (the startup check never passed): the prompt shows at once. Later moves
        // installDate to now.
        ActivityController<MainActivity> first = open(-1);
        RateDialog later = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        later.cancelButton.performClick();
        assertFalse(later.isShowing());
        first.pause().resume();
        assertEquals(later, ShadowDialog.getLatestDialog());
        open(13);
        assertEquals(later, ShadowDialog.getLatestDialog());

        // At 14 days the prompt shows again with its title and QR image.
        ActivityController<MainActivity> controller = open(14);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(rate.getContext().getString(R.string.ABOUT_RATE_DIALOG_TITLE), rate.titleView.getText().toString());
        assertNotNull(((ImageView) rate.findViewById(R.id.img_qr)).getDrawable());

        // After confirm, neither a resume nor a screen 30 days after install shows another dialog.
        // The latest dialog stays the same object because any new dialog would replace it.
        rate.confirmButton.performClick();
        assertFalse(rate.isShowing());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rate, ShadowDialog.getLatestDialog());
        open(30);
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }
}
