/*
 * Robolectric tests of the Live page. Each test adds a recorder to DeviceRepository, waits with
 * settle, opens it through LiveScreen.open and checks the state of each grid cell's
 * LivePreviewController: channel, session, error, connecting and saving. topLevelBox runs before
 * every test and close after it, so devices and the activity do not leak into the next test.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.MainScreen;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.support.AppPaths;
import app.support.PlaybackHandleManager;

/** The Live page on the stand-in recorder "Office NVR" (channels Front door, Back yard, Garage; Hall offline). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveFragmentTest {

    /**
     * JUnit builds a new instance for each test, so the controller held here never carries over.
     */
    private final LiveScreen screen = new LiveScreen();
    private LiveFragment live;

    @After
    public void close() {
        screen.close();
    }

    @Before
    public void topLevelBox() {
        // A TV box of the top level: the host's memory and CPU give the lowest, one window only.
        DallaTiaApplication.instance.deviceLevel = 3;
    }

    /**
     * Settles after adding, so the login and the channel list are in place before any page opens;
     * the assert fails the test if the repository refuses the device.
     */
    private RSDevice officeNvr() {
        RSDevice device = new RSDevice(new DeviceModel(null, "Office NVR", "127.0.0.1", 9000, "admin", "admin123", "", 0, 0, "media"));
        assertTrue(DeviceRepository.INSTANCE.addDevice(device));
        LiveScreen.settle();
        return device;
    }

    /**
     * Cells are looked up by their index in the adapter's viewModels list.
     */
    private LivePreviewController cell(int slot) {
        return live.liveGridAdapter.viewModels.get(slot);
    }

    @Test
    public void fourSplitPlaysTheDevicesChannels() {
        RSDevice device = officeNvr();
        assertEquals(4, device.channels.size());
        live = screen.open(device);

        // columns holds the window count of the split (1, 4 or 9), not a count of columns.
        assertEquals(4, live.liveGridAdapter.columns);
        for (int slot = 0; slot < 3; slot++) {
            LivePreviewController cell = cell(slot);
            assertEquals(device.channels.get(slot), cell.channel);
            assertNotNull(cell.session);
            // A non-zero native handle shows that the player actually opened.
            assertTrue(cell.session.nativeHandle != 0);
            assertFalse(cell.connecting.get());
            assertFalse(cell.errorVisible.get());
            assertEquals(View.VISIBLE, cell.videoView.getOpenGLSurfaceView().getVisibility());
        }
        // Hall is offline: its cell shows why instead of playing.
        assertNull(cell(3).session);
        assertTrue(cell(3).errorVisible.get());
        // The same offline text appears when the device's login fails, as in the test further
        // down.
        assertEquals(live.getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE), cell(3).errorMessage.get());
    }

    @Test
    public void splitOneThenNextPageShowsTheNextOnlineChannel() throws Exception {
        RSDevice device = officeNvr();
        live = screen.open(device);

        // With one window per page the label reads page over pages, so four channels give "1/4".
        screen.menuClick(live.getString(R.string.MENU_SPLIT_ONE));
        assertEquals(1, live.liveGridAdapter.columns);
        assertEquals("1/4", live.viewModel.pageLabel.get());
        assertNotNull(cell(0).session);

        // The remote's right key past the last cell of the page: the grid pages, the main screen stays on Live.
        MainActivity main = screen.controller.get();
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        LiveScreen.settle();
        assertEquals("2/4", live.viewModel.pageLabel.get());
        // After paging, cell(1) plays channel 1 and cell(0) has lost its session: only the page on
        // screen holds a session.
        assertEquals(device.channels.get(1), cell(1).channel);
        assertNotNull(cell(1).session);
        assertNull(cell(0).session);
        // The view pager is still on Live, so the key paged the grid instead of switching
        // main-screen pages.
        assertEquals(main.findTitleIndex(2131362144L), main.viewPager.getCurrentItem());
        // Past Garage only Hall is left, offline: the page and the focus stay on Garage's window.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        LiveScreen.settle();
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        LiveScreen.settle();
        assertEquals("3/4", live.viewModel.pageLabel.get());
        assertSame(cell(2).videoView, main.getWindow().getDecorView().findFocus());
        // Two left presses go back from page 3 to page 1, where the session is opened again.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        LiveScreen.settle();
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        LiveScreen.settle();
        assertEquals("1/4", live.viewModel.pageLabel.get());
        assertNotNull(cell(0).session);

        // Nine windows hold all four channels, so there is only one page.
        screen.menuClick(live.getString(R.string.MENU_SPLIT_NINE));
        assertEquals(9, live.liveGridAdapter.columns);
        assertEquals("1/1", live.viewModel.pageLabel.get());
    }

    @Test
    public void menuPreviewsTheChosenChannelInTheSelectedWindow() throws Exception {
        RSDevice device = officeNvr();
        live = screen.open(device);
        RSChannel garage = device.channels.get(2);
        MainActivity main = screen.controller.get();

        // The remote walks the tree: right into the devices, right into the channels and left back.
        screen.longPressCentre();
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        // After right, right, left the focus is on the device row, whose second child is the name
        // label.
        View row = main.getWindow().getDecorView().findFocus();
        assertEquals("Office NVR", ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
        // The focused row is marked.
        assertEquals(0xFF455A64, ((GradientDrawable) row.getBackground().getCurrent()).getColor().getDefaultColor());
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two downs from the first channel reach Garage, and centre puts it into the selected
        // window, slot 0.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveScreen.settle();
        assertEquals(garage, cell(0).channel);
        assertNotNull(cell(0).session);
        // The chosen channel is checked in the tree and leaves its old slot 2, which is left
        // empty.
        assertTrue(garage.checked.get());
        assertNull(cell(2).channel);
    }

    @Test
    public void streamEntrySwitchesTheSelectedWindowToTheMainStream() {
        RSDevice device = officeNvr();
        live = screen.open(device);
        RSChannel frontDoor = device.channels.get(0);
        assertEquals(RSDefine.StreamType.SubStream, frontDoor.streamType.get());

        // The main stream is offered for a single window.
        screen.menuClick(live.getString(R.string.MENU_SPLIT_ONE));
        screen.menuClick(live.getString(R.string.MENU_MAIN_STREAM));
        // The change lands on the channel model, and the cell reconnects with no error and no
        // pending connection.
        assertEquals(RSDefine.StreamType.MainStream, frontDoor.streamType.get());
        assertFalse(cell(0).errorVisible.get());
        assertFalse(cell(0).connecting.get());
    }

    @Test
    public void snapshotWritesAnImageThatTheFilesListShows() {
        RSDevice device = officeNvr();
        live = screen.open(device);

        screen.menuClick(live.getString(R.string.MENU_SNAPSHOT));
        // The first entry of the files list is taken as the new snapshot; it must be a non-empty
        // file in the images folder.
        File image = new File(FileManagerRepository.INSTANCE.files.get(0).filePath.get());
        assertEquals(new File(AppPaths.imagesPath), image.getParentFile());
        assertTrue(image.length() > 0);
    }

    @Test
    public void recordStartsAndTheSameEntryStopsItIntoTheVideoFolder() {
        RSDevice device = officeNvr();
        live = screen.open(device);
        RSChannel frontDoor = device.channels.get(0);

        // The first click starts recording on the selected channel: both flags go up and one path
        // waits in PlaybackHandleManager.
        screen.menuClick(live.getString(R.string.MENU_RECORD));
        assertTrue(frontDoor.enabled.get());
        assertTrue(cell(0).saving.get());
        assertEquals(1, PlaybackHandleManager.INSTANCE.pendingPaths.size());

        // The same entry again stops the recording; the waiting path is used up and the finished
        // video is listed first, in the video folder.
        screen.menuClick(live.getString(R.string.MENU_RECORD));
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
        // The password is changed between logout and login, so the new login uses it and is
        // refused.
        device.model.password = "changed";
        device.login();
        LiveScreen.settle();
        // The refusal text reaches status only after settle has let the login answer come back.
        assertEquals("user or password error", device.status.get());
        live = screen.open(device);

        // Window 0 gets no session and shows the offline text, as an offline channel does.
        assertNull(cell(0).session);
        assertTrue(cell(0).errorVisible.get());
        assertEquals(live.getString(R.string.LIVE_PLAY_CHANNEL_OFFLINE), cell(0).errorMessage.get());
    }

    @Test
    public void aRelayConnectionCountsDownTenMinutesThenOffersToReconnect() throws Exception {
        RSDevice cabin = new RSDevice(new DeviceModel(null, "Cabin camera", "RSV0000000000CABIN1", 9002, "admin", "cabin", "", 0, 0, "media"));
        assertTrue(DeviceRepository.INSTANCE.addDevice(cabin));
        LiveScreen.settle();
        live = screen.open(cabin);

        LivePreviewController porch = cell(0);
        assertNotNull(porch.session);
        // statusText is the channel name with the time left, as mm:ss, in brackets; accepting
        // 10:00 or 09:5x allows up to ten seconds to pass before the check.
        assertTrue(porch.statusText.get(), porch.statusText.get().matches("Porch\\[(10:00|09:5\\d)\\]"));
        // The window shows it.
        ArrayList<View> shown = new ArrayList<>();
        // Exactly one view inside the video view shows the text, so the overlay is drawn once.
        porch.videoView.findViewsWithText(shown, "Porch[", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        // The last second of the ten minutes.
        porch.countdownSeconds = 1;
        // Sleeping 1.1 s lets the one remaining second run out in real time; settle then runs what
        // the countdown posted.
        Thread.sleep(1100);
        LiveScreen.settle();
        // At zero the session is closed, the countdown and reconnect prompts show, and the status
        // loses the bracketed time.
        assertNull(porch.session);
        assertTrue(porch.countdownVisible.get());
        assertTrue(porch.reconnectVisible.get());
        assertEquals("Porch", porch.statusText.get());
    }
}
