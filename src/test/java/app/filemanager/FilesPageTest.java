/*
 * Drives MainActivity's Files page under Robolectric. setUp empties the images and video folders
 * and writes two images one minute apart, plus a recording one day later. It then opens the page
 * through its title and polls until FileManagerRepository lists all three files. Each test works
 * the page as a user would: it clicks tiles found by their FileItemData tag, holds OK for the page
 * menu and presses remote keys through MainScreen. play() advances both real time and the main
 * looper between steps. The @After hook logs out and clears any devices a test added to the
 * DeviceRepository singleton, which outlives the test.
 */
package app.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.leanback.widget.ListRow;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.MainScreen;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import app.exec.ExecutorHolder;
import app.menu.FileListMenuFragment;
import app.menu.RecordPlayMenuFragment;
import app.prefs.SharedPrefs;
import app.support.AppPaths;

/**
 * MainActivity's Files page, reached through its title, over two images of one day and a recording
 * of the next, made here and named as the app names its captures; the start-up scan lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesPageTest {
    /**
     * DAY is 24 × 3600 × 1000 = 86,400,000 ms. NOW is a fixed millisecond time, so the files'
     * times come out the same on every run and the images sit exactly one DAY before the
     * recording.
     */
    static final long DAY = 24L * 3600 * 1000;
    static final long NOW = 1700000000000L;

    /**
     * Set in setUp before each test; the tests read them but never reassign them.
     */
    MainActivity activity;
    FileManagerFragment page;
    File image1, image2, video;

    @Before
    public void setUp() throws Exception {
        // AppPaths keeps one files folder for the process: what earlier tests saved there goes.
        for (String dir : new String[]{AppPaths.imagesPath, AppPaths.videoPath}) {
            // listFiles returns null when the folder does not exist yet, hence the null check
            // inside the loop condition; only files directly in each folder are removed.
            File[] old = new File(dir).listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
        }
        // image2 is 60000 ms (one minute) after image1, so both fall on the same day, which is the
        // day before the recording at NOW; the list is expected to show two date rows.
        image1 = file(AppPaths.imagesPath, NOW - DAY, "jpg", "image");
        image2 = file(AppPaths.imagesPath, NOW - DAY + 60000, "jpg", "image");
        // The recording's body is JSON giving a span from NOW to NOW + 600000 ms, ten minutes.
        video = file(AppPaths.videoPath, NOW, "mp4",
                "{\"begin time millisecond\": " + NOW + ", \"end time millisecond\": " + (NOW + 600000) + "}");
        // Both prefs are written as false before the page is opened, so the page starts with them
        // already set.
        SharedPrefs.putBooleanPref(RuntimeEnvironment.getApplication(), "firstEnterFile", false);
        SharedPrefs.putBooleanPref(RuntimeEnvironment.getApplication(), "firstEnterLocalPlay", false);
        // open() clicks the matching title and casts the pager's current page, so a wrong title
        // fails here with a ClassCastException.
        page = MainScreen.open(R.string.header_title_files, FileManagerFragment.class);
        activity = (MainActivity) page.getActivity();
        // The listing only fills after real time passes. This waits up to 100 rounds of 20 ms
        // sleep plus looper idling (about 2 s) for all three files; on timeout the tests fail on
        // their own asserts.
        for (int i = 0; i < 100 && FileManagerRepository.INSTANCE.files.size() < 3; i++) {
            play(20);
        }
    }

    /** Logs out of and forgets any recorder a test saved. */
    @After
    public void forgetDevices() {
        // Devices are logged out before the shared list is cleared, so no later test inherits a
        // logged-in recorder.
        for (RSDevice device : DeviceRepository.INSTANCE.devices) {
            device.logout();
        }
        DeviceRepository.INSTANCE.devices.clear();
    }

    /**
     * The name joins fields with "%^%": recorder key 7, recorder name, channel 3, channel name,
     * then the time and extension. The snapshot test checks this same pattern. mkdirs is needed
     * because a test may have removed the folder; any existing file is overwritten with the UTF-8
     * text.
     */
    static File file(String dir, long time, String ext, String text) throws IOException {
        File file = new File(dir, "7%^%Office NVR%^%3%^%Front door%^%" + time + "." + ext);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Lets ms pass on the wall clock (the stand-in recorder's) and then on the main looper. */
    static void play(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Holds OK on the remote, which MainActivity routes to the page as its menu key. */
    void menuKey() throws Exception {
        MainScreen.holdOk(activity);
        play(0);
    }

    /**
     * Looked up by tag on every call rather than kept, so the caller gets whichever
     * FileListFragment the page holds at that moment.
     */
    FileListFragment list() {
        return (FileListFragment) page.findChildFragment("FileListFragment");
    }

    /** The shown tile of a file, found by its tag. */
    static View tile(View view, File file) {
        if (view.getTag() instanceof FileItemData && ((FileItemData) view.getTag()).filePath.get().equals(file.getPath())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), file);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The looper is run after the click so the viewer or player fragment the page shows is in
     * place before the test looks it up.
     */
    void open(File file) throws InterruptedException {
        tile(list().getView(), file).performClick();
        play(0);
    }

    @Test
    public void filesAreListedUnderTheirDatesAndTwoSelectedAreDeleted() throws Exception {
        FileListFragment list = list();
        // Two rows: the recording's day first (newest), then the images' day.
        assertEquals(2, list.rowsAdapter.size());
        ListRow newest = (ListRow) list.rowsAdapter.get(0);
        // The row header's name must equal the createDate of the row's first item.
        assertEquals(((FileItemData) newest.getAdapter().get(0)).createDate.get(), newest.getHeaderItem().getName());
        assertEquals(video.getPath(), ((FileItemData) newest.getAdapter().get(0)).filePath.get());
        ListRow day = (ListRow) list.rowsAdapter.get(1);
        assertEquals(2, day.getAdapter().size());
        // The day's files newest first, as the app adds each capture.
        assertEquals(image2.getPath(), ((FileItemData) day.getAdapter().get(0)).filePath.get());
        assertEquals(image1.getPath(), ((FileItemData) day.getAdapter().get(1)).filePath.get());

        // Holding OK opens FileListMenuFragment. Its first entry puts the list in edit mode, where
        // clicking a tile selects it instead of opening it.
        menuKey();
        FileListMenuFragment menu = (FileListMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("FileListMenuFragment");
        menu.recyclerView.getChildAt(0).performClick();
        play(0);
        assertTrue(list.editMode);
        tile(list.getView(), image1).performClick();
        tile(list.getView(), image2).performClick();
        // Delete asks for confirmation first; clicking the dialog's positive button confirms the
        // deletion of both selected images.
        list.binding.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        play(0);
        // Waiting on an empty task sent to the same executor gives work queued there before it its
        // turn, if that executor runs tasks in order. The play after it runs what that work posted
        // back to the main looper.
        ExecutorHolder.executor.submit(new Runnable() {
            public void run() {
            }
        }).get();
        play(0);

        assertFalse(image1.exists());
        assertFalse(image2.exists());
        assertTrue(video.exists());
        // Only the recording's row remains, and the repository has dropped both deleted entries.
        assertEquals(1, list.rowsAdapter.size());
        assertEquals(1, FileManagerRepository.INSTANCE.files.size());
    }

    @Test
    public void recordingsAreListedWhileNoSnapshotFolderExists() throws Exception {
        // File.delete on a folder succeeds only when the folder is empty, so the assert also
        // proves both images are gone before a fresh MainActivity scans.
        image1.delete();
        image2.delete();
        assertTrue(image1.getParentFile().delete());
        MainScreen.start();
        // Polls as in setUp; it waits only while the repository is empty.
        for (int i = 0; i < 100 && FileManagerRepository.INSTANCE.files.isEmpty(); i++) {
            play(20);
        }
        // The recording must be the sole file listed.
        assertEquals(1, FileManagerRepository.INSTANCE.files.size());
        assertEquals(video.getPath(), FileManagerRepository.INSTANCE.files.get(0).filePath.get());
    }

    @Test
    public void anImageTurnsAndIsSharedAsACopy() throws Exception {
        // Opening an image tile shows SnapShotDisplayFragment; one right-rotate click turns it by
        // 90 degrees.
        open(image1);
        SnapShotDisplayFragment shown = (SnapShotDisplayFragment) page.findChildFragment("SnapShotDisplayFragment");
        shown.binding.rotateRightButton.performClick();
        play(0);
        assertEquals(90f, shown.binding.imageView.getRotation(), 0f);

        // Must run before Share so the provider resolves files under the folder AppPaths uses.
        shareRootAtAppPaths(activity);
        shown.binding.shareButton.performClick();
        // The share copies the image into sharePath, and the copy must match the image's length.
        // listFiles would return null, and the assert would throw, if that folder were missing.
        File[] shared = new File(AppPaths.sharePath).listFiles();
        assertEquals(1, shared.length);
        assertEquals(image1.length(), shared[0].length());
        assertEquals("android.intent.action.CHOOSER", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Robolectric gives each test a files folder of its own, while AppPaths, as in the app, keeps
     * the one of the process's first test; the share provider is made to read its roots from that
     * one, as a provider started in the same process would.
     */
    static void shareRootAtAppPaths(Context context) throws Exception {
        // FileProvider keeps its path roots per authority in the static sCache map. Clearing it
        // and calling getUriForFile through a context whose getFilesDir returns the AppPaths
        // folder rebuilds and caches roots from that folder. The later share call then reuses
        // them, because the cache is keyed by this authority string.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        final File files = new File(AppPaths.imagesPath).getParentFile();
        FileProvider.getUriForFile(new ContextWrapper(context) {
            @Override
            public File getFilesDir() {
                return files;
            }
        }, "com.client.satvision.tv.fileprovider", new File(files, "share"));
    }

    @Test
    public void aVideoPlaysPausesAndItsSnapshotJoinsTheList() throws Exception {
        // The recording's recorder (key 7 in its name) is saved, with its channels.
        RSDevice nvr = new RSDevice(new DeviceModel(7L, "Office NVR", "127.0.0.1", 9000, "admin", "admin123", "", 0, 0, "media"));
        assertTrue(DeviceRepository.INSTANCE.addDevice(nvr));
        for (int i = 0; i < 100 && nvr.channels.size() < 4; i++) {
            play(20);
        }
        RSChannel channel = nvr.findChannelByPrimaryKey(3);
        open(video);
        RecordPlayFragment player = (RecordPlayFragment) page.findChildFragment("RecordPlayFragment");
        PlaybackProgressModel progress = player.playerController;
        // Playback starts as soon as the recording opens.
        assertTrue(progress.playbackViewModel.isPlaying.get());
        play(1000);
        // After 1000 ms of playing, progress must be at least 700 and under 5000, which leaves
        // room for start-up delay and a slow run.
        int playedTo = progress.progress.get();
        assertTrue("progress " + playedTo, playedTo >= 700 && playedTo < 5000);
        // Its progress bar shows, and has the focus.
        assertTrue(player.binding.seekBar.getHeight() > 0);
        assertTrue(player.binding.seekBar.isFocused());
        // Right on the bar seeks the recording on by one step.
        int step = player.binding.seekBar.getKeyProgressIncrement();
        MainScreen.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        play(300);
        int seekedTo = progress.progress.get();
        assertTrue(playedTo + " -> " + seekedTo + ", step " + step, Math.abs(seekedTo - playedTo - step) < 1000);
        assertTrue(player.binding.seekBar.isFocused());

        menuKey();
        RecordPlayMenuFragment menu = (RecordPlayMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("RecordPlayMenuFragment");
        // Pause, then the recording's time stands still.
        menu.recyclerView.getChildAt(3).performClick();
        play(500);
        int pausedAt = progress.progress.get();
        play(1000);
        assertEquals(pausedAt, progress.progress.get());

        // Snapshot, then Back closes the menu and Back the player: the list shows the new image.
        menu.recyclerView.getChildAt(4).performClick();
        play(0);
        File snapshot = new File(FileManagerRepository.INSTANCE.files.get(0).filePath.get());
        assertTrue(snapshot.getPath().startsWith(AppPaths.imagesPath));
        assertTrue(snapshot.length() > 0);
        // Named, as the app names captures, after the recorder and channel of the recording.
        assertTrue(snapshot.getName(), snapshot.getName().startsWith("7%^%Office NVR%^%3%^%" + channel.model.channelName + "%^%"));
        // The first Back closes the menu and the second closes the player, returning to the list,
        // which must now show a tile for the snapshot.
        MainScreen.press(activity, KeyEvent.KEYCODE_BACK);
        MainScreen.press(activity, KeyEvent.KEYCODE_BACK);
        play(0);
        assertNotNull(tile(list().getView(), snapshot));
    }
}
