package app.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import app.exec.ExecutorHolder;
import app.fragment.BaseMainFragment;
import app.menu.FileListMenuFragment;
import app.menu.RecordPlayMenuFragment;
import app.prefs.SharedPrefs;
import app.support.AppPaths;
import filescan.FileScanSubscriber;

/**
 * The Files page with images and recordings made here, each named as the app names its captures.
 * The page sits in a bare activity that routes the menu key to it as MainActivity does (the
 * Application is a plain one until DallaTiaApplication builds).
 */
@RunWith(RobolectricTestRunner.class)
public class FilesPageTest {
    static final long DAY = 24L * 3600 * 1000;
    static final long NOW = 1700000000000L;

    /** The activity around the page: content and the side-menu frame. */
    public static class Host extends FragmentActivity implements BaseMainFragment.OnFragmentInteractionListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.leanback.R.style.Theme_Leanback);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.view_pager);
            FrameLayout menu = new FrameLayout(this);
            menu.setId(R.id.frame_menu);
            root.addView(content);
            root.addView(menu, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(root);
        }

        public void onFragmentAttached() {
        }

        public void onFragmentDetached(BaseMainFragment fragment) {
        }

        public void onFragmentResumed(BaseMainFragment fragment) {
        }
    }

    ActivityController<Host> controller;
    Host activity;
    FileManagerFragment page;
    File image1, image2, video;

    @Before
    public void setUp() throws IOException {
        FileManagerRepository.INSTANCE.files.clear();
        image1 = file(AppPaths.imagesPath, NOW - DAY, "jpg", "image");
        image2 = file(AppPaths.imagesPath, NOW - DAY + 60000, "jpg", "image");
        video = file(AppPaths.videoPath, NOW, "mp4",
                "{\"begin time millisecond\": " + NOW + ", \"end time millisecond\": " + (NOW + 600000) + "}");
        // What the start-up scan of images/ and video/ hands the repository.
        FileScanSubscriber scan = new FileScanSubscriber(FileManagerRepository.INSTANCE);
        for (File f : new File[]{image1, image2, video}) {
            scan.onNext(f);
        }
        controller = Robolectric.buildActivity(Host.class).setup();
        activity = controller.get();
        SharedPrefs.putBooleanPref(activity, "firstEnterFile", false);
        SharedPrefs.putBooleanPref(activity, "firstEnterLocalPlay", false);
        page = new FileManagerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.view_pager, page).commitNow();
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    static File file(String dir, long time, String ext, String text) throws IOException {
        File file = new File(dir, "7%^%Office NVR%^%3%^%Front door%^%" + time + "." + ext);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Runs what the main thread has queued, layout passes included. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the recording play ms (the stand-in recorder's clock is the wall clock). */
    void play(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle();
    }

    /**
     * AppPaths keeps the files dir of the first test for the process, as the app keeps its own;
     * FileProvider's share root is made to follow it.
     */
    static void shareRootAtAppPaths(Context context) throws Exception {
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

    FileListFragment list() {
        return (FileListFragment) page.findChildFragment("FileListFragment");
    }

    /** The shown tile of a file, found by its tag. */
    static View tile(View view, File file) {
        if (view.getTag() instanceof FileItemData && ((FileItemData) view.getTag()).filePath.get().equals(file.getPath())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), file);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void open(File file) {
        tile(list().getView(), file).performClick();
        idle();
    }

    @Test
    public void filesAreListedUnderTheirDatesAndTwoSelectedAreDeleted() throws Exception {
        FileListFragment list = list();
        assertEquals(2, list.rowsAdapter.size());
        ListRow newest = (ListRow) list.rowsAdapter.get(0);
        assertEquals(((FileItemData) newest.getAdapter().get(0)).createDate.get(), newest.getHeaderItem().getName());
        assertEquals(video.getPath(), ((FileItemData) newest.getAdapter().get(0)).filePath.get());
        assertEquals(2, ((ListRow) list.rowsAdapter.get(1)).getAdapter().size());

        // Menu key, then the menu's edit entry.
        page.onLongPressSelect(activity);
        idle();
        FileListMenuFragment menu = (FileListMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("FileListMenuFragment");
        menu.recyclerView.getChildAt(0).performClick();
        idle();
        assertTrue(list.editMode);
        tile(list.getView(), image1).performClick();
        tile(list.getView(), image2).performClick();
        list.binding.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ExecutorHolder.executor.submit(new Runnable() {
            public void run() {
            }
        }).get();
        idle();

        assertFalse(image1.exists());
        assertFalse(image2.exists());
        assertTrue(video.exists());
        assertEquals(1, list.rowsAdapter.size());
        assertEquals(1, FileManagerRepository.INSTANCE.files.size());
    }

    @Test
    public void anImageTurnsAndIsSharedAsACopy() throws Exception {
        open(image1);
        SnapShotDisplayFragment shown = (SnapShotDisplayFragment) page.findChildFragment("SnapShotDisplayFragment");
        shown.binding.rotateRightButton.performClick();
        idle();
        assertEquals(90f, shown.binding.imageView.getRotation(), 0f);
        shown.binding.rotateLeftButton.performClick();
        shown.binding.rotateLeftButton.performClick();
        idle();
        assertEquals(-90f, shown.binding.imageView.getRotation(), 0f);

        shareRootAtAppPaths(activity);
        shown.binding.shareButton.performClick();
        File[] shared = new File(AppPaths.sharePath).listFiles();
        assertEquals(1, shared.length);
        assertEquals(image1.length(), shared[0].length());
        assertEquals("android.intent.action.CHOOSER", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aVideoPlaysPausesAndItsSnapshotJoinsTheList() throws Exception {
        open(video);
        RecordPlayFragment player = (RecordPlayFragment) page.findChildFragment("RecordPlayFragment");
        PlaybackProgressModel progress = player.playerController;
        assertTrue(progress.playbackViewModel.isPlaying.get());
        assertEquals(600000 - 500, progress.duration.get());
        play(1000);
        int playedTo = progress.progress.get();
        assertTrue("progress " + playedTo, playedTo >= 700 && playedTo < 5000);

        // Menu key opens the player's menu; its entries are the play states.
        page.onLongPressSelect(activity);
        idle();
        RecordPlayMenuFragment menu = (RecordPlayMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("RecordPlayMenuFragment");
        menu.recyclerView.getChildAt(3).performClick();
        idle();
        assertTrue(progress.isPaused.get());
        play(500);
        int pausedAt = progress.progress.get();
        play(1000);
        assertEquals(pausedAt, progress.progress.get());

        menu.recyclerView.getChildAt(4).performClick();
        idle();
        assertEquals(4, FileManagerRepository.INSTANCE.files.size());
        File snapshot = new File(FileManagerRepository.INSTANCE.files.get(0).filePath.get());
        assertTrue(snapshot.getPath().startsWith(AppPaths.imagesPath));
        assertTrue(snapshot.length() > 0);

        // Back closes the menu, Back again the player; the list shows the snapshot.
        page.onBackKeyPressed(activity);
        page.onBackKeyPressed(activity);
        idle();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list().rowsAdapter.size(); i++) {
            ListRow row = (ListRow) list().rowsAdapter.get(i);
            for (int j = 0; j < row.getAdapter().size(); j++) {
                shown.add(((FileItemData) row.getAdapter().get(j)).filePath.get());
            }
        }
        assertTrue(shown.contains(snapshot.getPath()));
        assertNotNull(tile(list().getView(), snapshot));
    }
}
