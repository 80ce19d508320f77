/*
 * Drives MainActivity's Playback page by the remote against a recorder read from the file named in
 * a system property, and checks the calendar marks, playback, seek, speed, pause, paging and the
 * playback menu. setUp builds an in-memory database, registers and logs in one device, and waits
 * until it is online with four channels. It then opens the page and selects that device and the
 * month with records. Most tests call start(day) to walk the calendar by D-pad and press Start,
 * then playing() to wait until the first cell shows a running time, which time() turns into
 * milliseconds. await() is the only polling loop, and every round moves both real time, for the
 * SDK thread, and the main looper's clock.
 */
package com.dallatia.camviewplus.tv.ui.remoteplayback;

import static com.dallatia.camviewplus.tv.MainScreen.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.MainScreen;
import com.dallatia.camviewplus.tv.ui.MainActivity;
import com.dallatia.camviewplus.uisdk.calendar.CalendarView;
import com.dallatia.sdkwrapper.functions.JniHandler;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.MenuItem2;
import app.camview.control.PictureCallbackRegistry;
import app.db.AppDaoMaster;
import app.db.migration.DatabaseHolder;
import app.prefs.SharedPrefs;
import app.remoteplayback.ui.PlaybackFragment;
import app.remoteplayback.ui.PlaybackMenuFragment;
import app.remoteplayback.ui.PlaybackViewModel;
import app.remoteplayback.ui.RemotePlaybackFragment;

/**
 * The Playback page on a stand-in recorder whose four channels have records on the 5th and the 12th
 * of March 2024 (src/test/resources/playback-recorders.json): settings, month marks, a picked day
 * played in the grid, paging, seek, speed and pause from the playback menu, the menu by the remote,
 * no records. The page is MainActivity's, reached through its Playback title.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePlaybackPageTest {

    private MainActivity activity;
    private RemotePlaybackFragment page;
    /**
     * The page's first menu. After Start, page.currentMenu holds a PlaybackFragment instead, so
     * the settings menu is reached through this field and not through the page.
     */
    private PlaybackSettingFragment settings;

    /**
     * Set once for the class, before Robolectric creates the Application for each test, so the SDK
     * reads this file whenever it starts.
     */
    @BeforeClass
    public static void recorders() {
        // Read by the stand-in recorder when the Application starts the SDK
        System.setProperty("standin.recorders", "src/test/resources/playback-recorders.json");
    }

    @AfterClass
    public static void defaultRecorders() {
        // Cleared so that later test classes in the same JVM get the recorders they would get
        // without it.
        System.clearProperty("standin.recorders");
    }

    /** Lets the stand-in's SDK thread answer and the main looper (and its clock) move on. */
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms, which is about five seconds of real sleep and five seconds
        // of looper clock; done is checked before each round.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more, so a wait that ran out fails here with an assertion rather than later
        // with a confusing value.
        assertTrue(done.call());
    }

    /** The first cell's play time as shown on it; -1 while it shows none. */
    private static long time(PlaybackFragment playback) throws Exception {
        String text = playback.controller.infoText.get();
        // TextUtils.isEmpty also covers null, so a cell with no info text gives -1. The text is
        // parsed in the JVM's default time zone. Tests only compare differences or test for > 0,
        // so the zone does not change their outcome.
        return TextUtils.isEmpty(text) ? -1 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text).getTime();
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // SQLiteDatabase.create(null) opens an in-memory database, so each test starts with empty
        // tables and writes nothing to disk.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        AppDaoMaster.createAllTables(new StandardDatabase(db));
        // These static holders are set before MainScreen.start, so anything created afterwards
        // sees this database and not one left from an earlier test.
        DatabaseHolder.database = db;
        DatabaseHolder.helper = new AppDaoMaster(db).newSession();
        // INSTANCE outlives a single test, so devices from a previous test are removed before this
        // one is added.
        DeviceRepository.INSTANCE.devices.clear();
        final RSDevice device = new RSDevice(new DeviceModel(1L, "Shop DVR", "127.0.0.1", 9100, "admin", "shop2024", "", 0, 0, "media"));
        DeviceRepository.INSTANCE.devices.add(device);
        // login() is answered on the SDK thread. Waiting until the device is online with its four
        // channels means the Playback page built below already has them to list.
        device.login();
        await(() -> device.online.get() && device.channels.size() == 4);

        activity = MainScreen.start().windowFocusChanged(true).get();
        // idleFor rather than idle(), so that work the activity posted with a delay also runs
        // before the title is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The Playback title
        activity.selectTitle(2131362145L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The page is whichever fragment the ViewPager shows after the selection; the cast fails
        // if the title led to another page.
        page = (RemotePlaybackFragment) activity.fragments.get(activity.viewPager.getCurrentItem());
        settings = (PlaybackSettingFragment) page.currentMenu;
        // The device row selects all its channels; then March 2024 through the month picker's result
        settings.deviceViewFragment.onMenuItemClicked(settings.deviceViewFragment.items.get(0));
        settings.calendarLayout.currentView.setYearMonth(2024, 3);
        settings.calendarLayout.hiddenView.setYearMonth(2024, 3);
    }

    /**
     * Picks a marked day with the remote and presses start: down from the Playback title to the
     * year and into the calendar (on the 1st, a Friday), down a week at a time and left to the day,
     * OK; down out of the last week to Select all, right past Invert to Start, OK.
     */
    private PlaybackFragment start(int day) throws Exception {
        final CalendarView calendar = settings.calendarLayout.currentView;
        // Waits for a marked day, which shows that the month's record search has answered, before
        // any key is sent. The extra 500 ms lets work posted after the marks run.
        await(() -> calendar.isMarked(2024, 3, 5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // cell follows the focused day: +7 for each down, because down steps a week, and -1 for
        // each left. For day 5 that is one down (1 to 8) and three lefts (8 to 5); for day 12 it
        // is two downs (1, 8, 15) and three lefts.
        int cell = 1;
        for (; cell < day; cell += 7) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        for (; cell > day; cell--) {
            press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertEquals(day, calendar.getFocusedCell().day);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // At most six downs, the most rows a month grid can have, stopping as soon as focus leaves
        // the calendar. The Start assertion below catches a calendar that never let go.
        for (int week = 0; week < 6 && settings.calendarLayout.isFocused(); week++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(settings.getView().findViewById(R.id.tv_startplay).isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // After Start the page's current menu is the playing grid; the cast fails if Start was not
        // taken.
        return (PlaybackFragment) page.currentMenu;
    }

    private static PlaybackFragment playing(final PlaybackFragment playback) throws Exception {
        // The checks run in this order because each reads through the one before it, and && stops
        // at the first null.
        await(() -> playback.controller != null && playback.controller.playback != null
                && playback.controller.playback.isPlaying() && time(playback) > 0);
        return playback;
    }

    /** Holds OK for the playback menu (as MainActivity routes it) and picks an entry of its first group. */
    private void menu(int entry) throws Exception {
        PlaybackMenuFragment menu = (PlaybackMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("PlaybackMenuFragment");
        // A menu left open by an earlier call is reused, so two picks in a row do not send a
        // second hold of OK.
        if (menu == null) {
            MainScreen.holdOk(activity);
            menu = (PlaybackMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("PlaybackMenuFragment");
        }
        // entry is a string resource id, looked up by findItemById among the sub-items of the
        // first group only.
        MenuItem2 group = (MenuItem2) menu.menuItems.get(0);
        // Clicked directly with a null view rather than by keys, so where focus sits in the menu
        // does not matter.
        menu.onMenuItemClicked(null, PlaybackMenuFragment.findItemById(entry, group.subItems));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds OK as Android delivers it through the window: down, a repeat marked as a long press,
     * and up once the menu is in.
     */
    /** The title of the menu row (icon, title, icon) that has the remote's focus. */
    private TextView focusedRow() {
        // Assumes the focused view is a menu row with its title as the second child. Any other
        // focus throws a ClassCastException, or a NullPointerException when nothing has focus.
        return (TextView) ((ViewGroup) activity.getWindow().getDecorView().findFocus()).getChildAt(1);
    }

    @Test
    public void calendarMarksTheTwoDaysWithRecords() throws Exception {
        final CalendarView calendar = settings.calendarLayout.currentView;
        // Both marked days are awaited together because the marks arrive from the SDK search. The
        // unmarked day is checked only afterwards, once the search has answered.
        await(() -> calendar.isMarked(2024, 3, 5) && calendar.isMarked(2024, 3, 12));
        assertFalse(calendar.isMarked(2024, 3, 6));
        // The month label shows the month number alone.
        assertEquals("3", settings.calendarMonth.getText().toString());
    }

    @Test
    public void pickedDayPlaysItsRecordsInTheGrid() throws Exception {
        PlaybackFragment playback = playing(start(5));
        // channelKey holds the picked day at midnight as text, so this checks that the grid was
        // started for that day.
        assertEquals("2024-03-05 00:00:00", playback.channelKey);
        // records is the list for the first cell's channel; two is the count the recorders file
        // gives it on that day.
        assertEquals(2, playback.controller.records.size());
        assertEquals("Till", playback.controller.playbackInfo.item.channel.channelName.get());
    }

    /**
     * With synchronous playback stored on, Start plays the day's three channels on one clock, from
     * its first record: none of them has ended.
     */
    @Test
    public void syncStoredOnPlaysTheCellsOnOneClock() throws Exception {
        // Four cells a page
        DallaTiaApplication.instance.deviceLevel = 3;
        // Stored before start(), like deviceLevel above, so both are in place when Start builds
        // the grid.
        SharedPrefs.putBooleanPref(activity, "configSyncPlay", true);
        PlaybackFragment playback = playing(start(5));
        final PictureCallbackRegistry sync = PictureCallbackRegistry.INSTANCE;
        // The registry keeps one native handle per synchronised cell. nativeHandle is the group's
        // own handle, and every cell's time is compared against it.
        await(() -> sync.nativeHandle != 0 && sync.items.size() == 3);
        long now = JniHandler.rs_get_current_time_millisecond(sync.nativeHandle);
        for (Object cell : sync.items) {
            // The clock runs on between the calls; the day's channels start hours apart
            assertEquals(now, JniHandler.rs_get_current_time_millisecond((Long) cell), 1000);
        }
        String ended = activity.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_END);
        // values() covers every cell model the adapter has made, not only those in the registry.
        for (PlaybackViewModel cell : playback.gridAdapter.viewModels.values()) {
            assertNotEquals(ended, cell.message.get());
        }
    }

    @Test
    public void seekingMovesTheCurrentTime() throws Exception {
        final PlaybackFragment playback = playing(start(5));
        final long before = time(playback);
        // Down from the playing cell to the time bar; each right steps it
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(playback.timeBar.isFocused());
        for (int i = 0; i < 10; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Ten steps must carry the time more than 20 minutes past before, which the few seconds of
        // playing during the await could not do alone.
        await(() -> time(playback) > before + 20 * 60 * 1000L);
    }

    @Test
    public void fasterRaisesTheSpeedAndTheTimeRunsFaster() throws Exception {
        final PlaybackFragment playback = playing(start(5));
        menu(R.string.PLAYBACK_FAST);
        // The second call below reuses the menu that is still open and raises x2 to x4.
        assertEquals("x2", playback.controller.speedText.get());
        menu(R.string.PLAYBACK_FAST);
        assertEquals("x4", playback.controller.speedText.get());
        final long before = time(playback);
        // Two seconds on the clock play eight at x4
        await(() -> time(playback) - before >= 6000L);
    }

    @Test
    public void pauseStopsTheTime() throws Exception {
        final PlaybackFragment playback = playing(start(5));
        menu(R.string.PLAYBACK_PAUSE);
        assertEquals("pause", playback.controller.speedText.get());
        long paused = time(playback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of clock may move the shown time by at most one second, so a player still
        // running at x1 fails here.
        assertTrue(time(playback) - paused <= 1000L);
    }

    @Test
    public void dayWithoutRecordsOnTheChannelShowsTheNoRecordState() throws Exception {
        // The 12th is marked for the second channel; the first cell's channel has nothing that day
        final PlaybackFragment playback = start(12);
        final String noVideo = playback.getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NOVIDEO);
        // get(0) is checked for null first, because the cell model exists only once the grid has
        // made it.
        await(() -> playback.gridAdapter.viewModels.get(0) != null && noVideo.equals(playback.gridAdapter.viewModels.get(0).message.get()));
        PlaybackViewModel cell = playback.gridAdapter.viewModels.get(0);
        assertTrue(cell.records.isEmpty());
        // The cell keeps its channel even without records, so the empty state is shown for the
        // right channel.
        assertEquals("Till", cell.playbackInfo.item.channel.channelName.get());
    }

    /**
     * One cell a page, as on a box of the lowest level: down from the Playback title lands on the
     * playing cell, and right pages through the four channels, each page playing its own.
     */
    @Test
    public void rightPagesThroughTheChannelsEachPlayingItsOwn() throws Exception {
        DallaTiaApplication.instance.deviceLevel = 1;
        final PlaybackFragment playback = playing(start(5));
        // Up and then down brings focus back to the grid by way of the title row, whatever start()
        // left focused.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(playback.gridView.selectedView.isFocused());
        for (int i = 0; i < 3; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Three rights from page 1 of 4 reach page 4.
        assertEquals("4/4", playback.indicator.getText().toString());
        await(() -> "Yard".equals(playback.controller.playbackInfo.item.channel.channelName.get()) && time(playback) > 0);
        // Only the first 16 characters, down to the minute, are compared, because the seconds move
        // on while the page plays.
        assertEquals("2024-03-05 16:00", playback.controller.infoText.get().substring(0, 16));
    }

    /**
     * The menu that a held OK opens takes the remote: right into the basic functions, down to
     * Record, OK records and marks the entry (green, recording icon); left goes back to the groups,
     * down to Sound, OK opens the sound and closes the menu.
     */
    @Test
    public void menuIsWorkedByTheRemote() throws Exception {
        final PlaybackFragment playback = playing(start(5));
        MainScreen.holdOk(activity);
        assertEquals(activity.getString(R.string.PLAYBACK_BASE_FUNCTION), focusedRow().getText().toString());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right enters the group on its first entry, so one down reaches Record, the second.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(activity.getString(R.string.PLAYBACK_RECORD), focusedRow().getText().toString());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Recording leaves playback running.
        assertTrue(playback.controller.isPlaying());
        assertEquals(activity.getColor(R.color.green), focusedRow().getCurrentTextColor());
        ImageView icon = (ImageView) ((ViewGroup) focusedRow().getParent()).getChildAt(2);
        assertEquals(R.drawable.ic_recording, shadowOf(icon.getDrawable()).getCreatedFromResId());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(activity.getString(R.string.PLAYBACK_BASE_FUNCTION), focusedRow().getText().toString());
        // One down from basic functions is Sound; its OK turns sound on and also removes the menu
        // fragment.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PlaybackMenuFragment"));
        assertTrue(playback.controller.playback.soundEnabled.get());
        // Full screen hides the title row: the Live page beside it takes no menu event.
        MainScreen.holdOk(activity);
        // Right again lands on the first entry, so seven downs reach the eighth, Full screen.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 7; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(activity.getString(R.string.PLAYBACK_FULL_SCREEN), focusedRow().getText().toString());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.findViewById(R.id.hg_title).getVisibility());
    }
}
