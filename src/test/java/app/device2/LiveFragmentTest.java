package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.adapter.MenuItem2;
import app.fragment.BaseMainFragment;
import app.support.AppPaths;
import app.support.PlaybackHandleManager;

/** The Live page on the stand-in recorder "Office NVR" (channels Front door, Back yard, Garage; Hall offline). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveFragmentTest {

    /**
     * The main screen's part for the Live page alone: a page frame and the menu frame (LivePtzTest
     * holds the page in it).
     */
    public static class Host extends FragmentActivity implements BaseMainFragment.OnFragmentInteractionListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_Leanback);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            FrameLayout page = new FrameLayout(this);
            page.setId(R.id.view_pager);
            FrameLayout menu = new FrameLayout(this);
            menu.setId(R.id.frame_menu);
            root.addView(page);
            root.addView(menu);
            setContentView(root);
        }

        public void onFragmentAttached() {
        }

        public void onFragmentDetached(BaseMainFragment fragment) {
        }

        public void onFragmentResumed(BaseMainFragment fragment) {
        }
    }

    private ActivityController<MainActivity> controller;
    private LiveFragment live;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (RSDevice device : DeviceRepository.INSTANCE.devices) {
            device.logout();
        }
        DeviceRepository.INSTANCE.devices.clear();
    }

    @Before
    public void topLevelBox() {
        // A TV box of the top level: the host's memory and CPU give the lowest, one window only.
        DallaTiaApplication.instance.deviceLevel = 3;
    }

    private RSDevice officeNvr() {
        RSDevice device = new RSDevice(new DeviceModel(null, "Office NVR", "127.0.0.1", 9000, "admin", "admin123", "", 0, 0, "media"));
        assertTrue(DeviceRepository.INSTANCE.addDevice(device));
        settle();
        return device;
    }

    /**
     * Starts the main screen, goes to the Devices page and previews the device there: the main
     * screen switches to the Live page with the device's key.
     */
    private void openLive(RSDevice device) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        main.viewPager.setCurrentItem(main.findTitleIndex(2131362141L));
        settle();
        EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StartDevicesPreview, device.model.primaryKey));
        settle();
        live = (LiveFragment) main.fragments.get(main.findTitleIndex(2131362144L));
        assertEquals(main.findTitleIndex(2131362144L), main.viewPager.getCurrentItem());
    }

    /** Lets the stand-in recorder's thread answer and the main thread handle its answers. */
    private static void settle() {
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

    private LivePreviewController cell(int slot) {
        return live.liveGridAdapter.viewModels.get(slot);
    }

    /** The remote's centre key held down, as the main screen takes it. */
    private void longPressCentre() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        controller.get().onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, down);
        controller.get().onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.changeTimeRepeat(down, down.getEventTime() + 600, 1));
        controller.get().onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        settle();
    }

    /** Opens the menu with a centre long-press and clicks the entry with this text. */
    private void menuClick(String text) {
        longPressCentre();
        LiveMenuFragment menu = (LiveMenuFragment) controller.get().getSupportFragmentManager().findFragmentByTag("LiveFragmentMenu");
        MenuItem2 item = find(menu.menuItems, text);
        assertNotNull(text, item);
        menu.onMenuItemClicked(null, item);
        settle();
        // Entries that leave the menu open (splits) are closed by another long-press.
        if (controller.get().getSupportFragmentManager().findFragmentByTag("LiveFragmentMenu") != null) {
            longPressCentre();
        }
    }

    private static MenuItem2 find(List<MenuItem2> items, String text) {
        for (MenuItem2 item : items) {
            if (text.equals(item.name)) {
                return item;
            }
            MenuItem2 found = find(item.subItems, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fourSplitPlaysTheDevicesChannels() {
        RSDevice device = officeNvr();
        assertEquals(4, device.channels.size());
        openLive(device);

        assertEquals(4, live.liveGridAdapter.columns);
        for (int slot = 0; slot < 3; slot++) {
            LivePreviewController cell = cell(slot);
            assertEquals(device.channels.get(slot), cell.channel);
            assertNotNull(cell.session);
            assertTrue(cell.session.nativeHandle != 0);
            assertFalse(cell.connecting.get());
            assertFalse(cell.errorVisible.get());
            assertEquals(View.VISIBLE, cell.videoView.getOpenGLSurfaceView().getVisibility());
        }
        // Hall is offline: its cell shows why instead of playing.
        assertNull(cell(3).session);
        assertTrue(cell(3).errorVisible.get());
        assertEquals(live.getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE), cell(3).errorMessage.get());
    }

    @Test
    public void splitOneThenNextPageShowsTheNextOnlineChannel() {
        RSDevice device = officeNvr();
        openLive(device);

        menuClick(live.getString(R.string.MENU_SPLIT_ONE));
        assertEquals(1, live.liveGridAdapter.columns);
        assertEquals("1/4", live.viewModel.pageLabel.get());
        assertNotNull(cell(0).session);

        // The remote's right key past the last cell of the page.
        live.rsGridView.focusSearch(cell(0).videoView, View.FOCUS_RIGHT);
        settle();
        assertEquals("2/4", live.viewModel.pageLabel.get());
        assertEquals(device.channels.get(1), cell(1).channel);
        assertNotNull(cell(1).session);
        assertNull(cell(0).session);

        menuClick(live.getString(R.string.MENU_SPLIT_NINE));
        assertEquals(9, live.liveGridAdapter.columns);
        assertEquals("1/1", live.viewModel.pageLabel.get());
    }

    @Test
    public void menuPreviewsTheChosenChannelInTheSelectedWindow() {
        RSDevice device = officeNvr();
        openLive(device);
        RSChannel garage = device.channels.get(2);

        menuClick("Garage");
        assertEquals(garage, cell(0).channel);
        assertNotNull(cell(0).session);
        assertTrue(garage.checked.get());
        assertNull(cell(2).channel);
    }

    @Test
    public void streamEntrySwitchesTheSelectedWindowToTheMainStream() {
        RSDevice device = officeNvr();
        openLive(device);
        RSChannel frontDoor = device.channels.get(0);
        assertEquals(RSDefine.StreamType.SubStream, frontDoor.streamType.get());

        // The main stream is offered for a single window.
        menuClick(live.getString(R.string.MENU_SPLIT_ONE));
        menuClick(live.getString(R.string.MENU_MAIN_STREAM));
        assertEquals(RSDefine.StreamType.MainStream, frontDoor.streamType.get());
        assertFalse(cell(0).errorVisible.get());
        assertFalse(cell(0).connecting.get());
    }

    @Test
    public void snapshotWritesAnImageThatTheFilesListShows() {
        RSDevice device = officeNvr();
        openLive(device);

        menuClick(live.getString(R.string.MENU_SNAPSHOT));
        File image = new File(FileManagerRepository.INSTANCE.files.get(0).filePath.get());
        assertEquals(new File(AppPaths.imagesPath), image.getParentFile());
        assertTrue(image.length() > 0);
    }

    @Test
    public void recordStartsAndTheSameEntryStopsItIntoTheVideoFolder() {
        RSDevice device = officeNvr();
        openLive(device);
        RSChannel frontDoor = device.channels.get(0);

        menuClick(live.getString(R.string.MENU_RECORD));
        assertTrue(frontDoor.enabled.get());
        assertTrue(cell(0).saving.get());
        assertEquals(1, PlaybackHandleManager.INSTANCE.pendingPaths.size());

        menuClick(live.getString(R.string.MENU_RECORD));
        assertFalse(frontDoor.enabled.get());
        assertFalse(cell(0).saving.get());
        assertTrue(PlaybackHandleManager.INSTANCE.pendingPaths.isEmpty());
        File video = new File(FileManagerRepository.INSTANCE.files.get(0).filePath.get());
        assertEquals(new File(AppPaths.videoPath), video.getParentFile());
        assertTrue(video.length() > 0);
    }

    @Test
    public void aDeviceThatFailsToLogInShowsItsErrorInItsWindows() {
        RSDevice device = officeNvr();
        // The recorder's password was changed since: the next login is refused.
        device.logout();
        device.model.password = "changed";
        device.login();
        settle();
        assertEquals("user or password error", device.status.get());
        openLive(device);

        assertNull(cell(0).session);
        assertTrue(cell(0).errorVisible.get());
        assertEquals(live.getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE), cell(0).errorMessage.get());
    }

    @Test
    public void aRelayConnectionCountsDownTenMinutesThenOffersToReconnect() throws Exception {
        RSDevice cabin = new RSDevice(new DeviceModel(null, "Cabin camera", "RSV0000000000CABIN1", 9002, "admin", "cabin", "", 0, 0, "media"));
        assertTrue(DeviceRepository.INSTANCE.addDevice(cabin));
        settle();
        openLive(cabin);

        LivePreviewController porch = cell(0);
        assertNotNull(porch.session);
        assertTrue(porch.statusText.get(), porch.statusText.get().matches("Porch\\[(10:00|09:5\\d)\\]"));

        // The last second of the ten minutes.
        porch.countdownSeconds = 1;
        Thread.sleep(1100);
        settle();
        assertNull(porch.session);
        assertTrue(porch.countdownVisible.get());
        assertTrue(porch.reconnectVisible.get());
        assertEquals("Porch", porch.statusText.get());
    }
}
