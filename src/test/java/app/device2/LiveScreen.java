/*
 * Test driver for the main screen. open starts MainActivity, moves to the Devices page and posts a
 * preview event so the screen switches to Live; longPressCentre and menuClick drive the Live menu;
 * close tears down the activity and every device. settle must follow each action, because the
 * recorder answers on another thread and its results reach the UI only when the main looper is
 * idled.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.MainScreen;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;

import app.adapter.MenuItem2;

/** The main screen on the Live page of a previewed device, driven by the remote (LiveFragmentTest, LivePtzTest). */
final class LiveScreen {
    ActivityController<MainActivity> controller;

    /**
     * Starts the main screen, goes to the Devices page and previews the device there: the main
     * screen switches to the Live page with the device's key, which is returned.
     */
    LiveFragment open(RSDevice device) {
        controller = MainScreen.start().windowFocusChanged(true);
        settle();
        MainActivity main = controller.get();
        main.viewPager.setCurrentItem(main.findTitleIndex(2131362141L));
        settle();
        EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StartDevicesPreview, device.model.primaryKey));
        settle();
        // Fails early if the preview did not land on the Live page, before the cast below.
        assertEquals(main.findTitleIndex(2131362144L), main.viewPager.getCurrentItem());
        return (LiveFragment) main.fragments.get(main.findTitleIndex(2131362144L));
    }

    /** Closes the main screen and logs out of and forgets every device. */
    void close() {
        if (controller != null) {
            // Runs the activity down through its lifecycle in order before the devices are logged
            // out below.
            controller.pause().stop().destroy();
        }
        // Logs out before clearing, so no session stays open into the next test.
        for (RSDevice device : DeviceRepository.INSTANCE.devices) {
            device.logout();
        }
        DeviceRepository.INSTANCE.devices.clear();
    }

    /** Lets the stand-in recorder's thread answer and the main thread handle its answers. */
    static void settle() {
        // Fifteen rounds of idling the main looper and sleeping 40 ms give other threads about 600
        // ms in all; the last idle handles whatever their final answer posted.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The remote's centre key held down, as the main screen takes it: the menu, if it opened. */
    LiveMenuFragment longPressCentre() {
        try {
            MainScreen.holdOk(controller.get());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle();
        // Null when the long-press did not open the menu.
        return (LiveMenuFragment) controller.get().getSupportFragmentManager().findFragmentByTag("LiveFragmentMenu");
    }

    /** Opens the menu with a centre long-press and clicks the entry with this text. */
    void menuClick(String text) {
        LiveMenuFragment menu = longPressCentre();
        MenuItem2 item = find(menu.menuItems, text);
        assertNotNull(text, item);
        menu.onMenuItemClicked(null, item);
        settle();
        // Entries that leave the menu open (splits) are closed by another long-press.
        if (controller.get().getSupportFragmentManager().findFragmentByTag("LiveFragmentMenu") != null) {
            longPressCentre();
        }
    }

    /**
     * Depth-first search by exact name, a parent before its sub-items; returns the first match or
     * null. Every level's subItems list must be non-null.
     */
    static MenuItem2 find(List<MenuItem2> items, String text) {
        for (MenuItem2 item : items) {
            MenuItem2 found = text.equals(item.name) ? item : find(item.subItems, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
