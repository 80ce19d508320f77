/*
 * Drives MainActivity's Devices page under Robolectric the way a remote would: keys pressed
 * through the window move focus, OK opens a field, and then text is set straight into it. Before
 * each test the shared device repository is emptied and a fresh activity is started. The test then
 * reaches the screen it is on through page.currentFragment, which changes as screens open and
 * close. Logins and LAN searches finish on another thread, so await sleeps and drains the main
 * looper until a condition holds. Results are read back from bindings, from the texts a row shows,
 * from the text a field draws and from the database DAOs.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.MainScreen;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.binding.ChannelPreviewBindingImpl;
import app.binding.DeviceItemBindingImpl;
import app.binding.DeviceItemBindingImpl2;
import app.device2.LiveFragment;
import app.db.migration.DatabaseHolder;
import app.device.DeviceEditFragment;
import app.fragment.DeviceManagerFragment;
import info.ChannelInfo;
import info.DeviceInfo;

/**
 * The Devices page of MainActivity on the stand-in recorders (stubs/recorders.json): the add
 * screen's fields (the password masked until shown) and Save, the list, edit, delete with its confirm dialog, the LAN search and the
 * login status. The remote's keys go through the window; a field is typed into once OK opened it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DevicesPageTest {

    /**
     * Set anew in setUp for every test.
     */
    private MainActivity activity;
    /**
     * Stays null if no DeviceManagerFragment is among the activity's fragments, and then every
     * test fails on its first use.
     */
    private DeviceManagerFragment page;

    /**
     * Runs once for the class, before any activity starts, so each test sees this property unset
     * whatever ran earlier in the same JVM.
     */
    @BeforeClass
    public static void recorders() {
        System.clearProperty("standin.recorders");
    }

    @Before
    public void setUp() {
        // The repository is a singleton that outlives each activity. Leftover devices would shift
        // the devices.get(0) indexes the tests rely on and keep the page from opening on its empty
        // screen.
        DeviceRepository.INSTANCE.devices.clear();
        // The window is given focus because key presses and focused() both depend on the window's
        // focus state.
        activity = MainScreen.start().windowFocusChanged(true).get();
        // Scans every fragment and keeps the last DeviceManagerFragment found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceManagerFragment) {
                page = (DeviceManagerFragment) f;
            }
        }
        // The start settles: the Devices title is selected by retries 50 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Keys are sent in the order given, each one fully handled before the next.
     */
    private void press(int... keys) throws Exception {
        for (int key : keys) {
            MainScreen.press(activity, key);
        }
    }

    /**
     * Returns null when nothing in the window holds focus, which makes an assertSame against a
     * view fail.
     */
    private View focused() {
        return activity.getWindow().getDecorView().findFocus();
    }

    /** OK on the focused field opens it for typing. */
    private void type(TextView field, String text) throws Exception {
        // A wrong count of DOWN presses fails here, instead of typing into the wrong field.
        assertSame(field, focused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // The text is set in one call, not typed key by key.
        field.setText(text);
    }

    /** OK on the focused Add device or Connect, then the fields typed, down by down, and Confirm. */
    private DeviceEditFragment fill(String address, String port, String password) throws Exception {
        // Precondition: a button that opens the edit screen has focus. The cast on the next line
        // throws if OK opened anything else.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        DeviceEditFragment edit = (DeviceEditFragment) page.currentFragment;
        type(edit.binding.firstEdit, address);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        type(edit.binding.secondEdit, port);
        // Two downs skip the third field, which keeps whatever it held; for an edit that is the
        // stored value.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        type(edit.binding.fourthEdit, password);
        // Two downs pass the show-password box and land on Confirm. The edit screen is still
        // returned when Save is refused, so a caller can check that it stayed current.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        return edit;
    }

    private DeviceEditFragment add(String address, String port, String password) throws Exception {
        // Both the empty screen and the list carry this button, so add works for the first device
        // and for later ones.
        page.currentFragment.getView().findViewById(R.id.add_device_manual).requestFocus();
        return fill(address, port, password);
    }

    /** OK on a row moves to its Connect button; right goes on to Delete and Preview. */
    private void focusRow(int index, int rights) throws Exception {
        // The index counts laid-out children, not adapter positions. rights 0 stays on Connect, 1
        // reaches Delete and 2 reaches Preview.
        list().getChildAt(index).requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertSame(row(index).connectButton, focused());
        for (int i = 0; i < rights; i++) {
            press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    private RecyclerView list() {
        // Every row lookup therefore also checks that the list screen is the one showing.
        assertTrue(page.currentFragment instanceof DeviceListFragment);
        return page.currentFragment.getView().findViewById(R.id.recycler_device_list);
    }

    /** A row's binding; rows are laid out in the list's order. */
    private DeviceItemBindingImpl row(int index) {
        // The adapter keeps each row's binding under this tag; the cast fails if the row was built
        // from another layout.
        return (DeviceItemBindingImpl) list().getChildAt(index).getTag(R.id.BaseQuickAdapter_databinding_support);
    }

    /** The texts a row shows. */
    private static String shown(View view) {
        // Each text is followed by "|", so a row with title "Office NVR" and status "success"
        // gives "Office NVR|success|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        String texts = "";
        // Walks the children depth first in child order; views that are neither text nor groups
        // add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += shown(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    /** The text a field draws. */
    private static String drawn(TextView field) {
        // Idling first applies any pending change to the transformation. The layout's text is what
        // is drawn, bullets included, while getText would give the raw password.
        shadowOf(Looper.getMainLooper()).idle();
        return field.getLayout().getText().toString();
    }

    /** Lets the stand-in's SDK thread answer and the main looper handle it. */
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 100 tries 30 ms apart, about 3 s of real time. The sleep lets the other thread
        // run, and the idle then delivers whatever it posted to the paused main looper.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last try fails the test here.
        assertTrue(done.call());
    }

    @Test
    public void twoDevicesAddedAreListedAndStored() throws Exception {
        // The page opens on the empty screen because setUp cleared the repository.
        assertTrue(page.currentFragment instanceof DevicesEmptyFragment);
        add("127.0.0.1", "9000", "admin123");
        add("127.0.0.1", "9001", "shop2024");

        final List<RSDevice> devices = DeviceRepository.INSTANCE.devices;
        // Both saves reach the database before any login finishes.
        assertEquals(2, DatabaseHolder.helper.deviceModelDao.loadAll().size());
        // The rows' texts are only checked after both devices come online.
        await(() -> devices.get(0).online.get() && devices.get(1).online.get());
        assertEquals(2, list().getChildCount());
        assertTrue(shown(list().getChildAt(0)).contains("Office NVR"));
        assertTrue(shown(list().getChildAt(1)).contains("success"));
        await(() -> shown(list().getChildAt(1)).contains("Shop recorder")); // an http recorder's name, from its report
        assertEquals(4, devices.get(0).channels.size());
    }

    @Test
    public void passwordShowsMaskedUntilShowPasswordIsTicked() {
        page.currentFragment.getView().findViewById(R.id.add_device_manual).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceEditFragment edit = (DeviceEditFragment) page.currentFragment;
        TextView password = edit.binding.fourthEdit;
        // One bullet per character: eight characters give eight bullets.
        String masked = "admin123".replaceAll(".", "\u2022");
        password.requestFocus();
        password.performClick(); // OK on the field opens the keyboard
        password.setText("admin123");
        edit.binding.checkBox.requestFocus(); // down to the box
        assertEquals(masked, drawn(password));
        // Each click toggles the mask, so the second click restores it.
        edit.binding.checkBox.performClick();
        assertEquals("admin123", drawn(password));
        edit.binding.checkBox.performClick();
        assertEquals(masked, drawn(password));

        edit.binding.firstEdit.setText("127.0.0.1");
        edit.binding.secondEdit.setText("9000");
        // Save here is reached by clicks, without key navigation.
        edit.binding.btnConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the edit screen again starts with the box unticked, so the stored password comes
        // back masked.
        row(0).connectButton.performClick(); // the edit screen, with the stored password
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(masked, drawn(((DeviceEditFragment) page.currentFragment).binding.fourthEdit));
    }

    @Test
    public void duplicateAndEmptyFieldRefused() throws Exception {
        add("127.0.0.1", "9000", "admin123");
        DeviceEditFragment edit = add("127.0.0.1", "9000", "other");
        // A duplicate address and port leaves the edit screen current and shows the exists toast.
        assertSame(edit, page.currentFragment);
        assertEquals(page.getString(R.string.SERVERLIST_ALERTOR_CONTENT_DEVICE_EXIST),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        // With one required field empty, Save is disabled, and the database still holds only the
        // first device.
        edit.binding.firstEdit.setText("");
        assertFalse(edit.binding.data.canSave.get());
        assertEquals(1, DatabaseHolder.helper.deviceModelDao.loadAll().size());

        // Back from the edit screen returns to the list.
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(page.currentFragment instanceof DeviceListFragment);
    }

    @Test
    public void editedDeviceStoredAndLoggedInAgain() throws Exception {
        add("127.0.0.1", "9001", "wrong");
        // The same object is checked after the edit, so the edit must update this device in place
        // and log it in again.
        final RSDevice device = DeviceRepository.INSTANCE.devices.get(0);
        await(() -> "user or password error".equals(device.status.get()));

        // Connect on the row opens the edit screen, and fill then replaces its fields and saves.
        focusRow(0, 0);
        fill("127.0.0.1", "9001", "shop2024");
        DeviceModel stored = (DeviceModel) DatabaseHolder.helper.deviceModelDao.loadAll().get(0);
        assertEquals("shop2024", stored.password);
        await(() -> device.online.get());
    }

    @Test
    public void deletedDeviceGoneFromListAndDatabase() throws Exception {
        add("127.0.0.1", "9000", "admin123");
        add("127.0.0.1", "9001", "shop2024");
        final RSDevice office = DeviceRepository.INSTANCE.devices.get(0);
        // Waiting for the four channels makes sure they are stored before the delete.
        await(() -> office.channels.size() == 4);

        focusRow(0, 1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(1, DatabaseHolder.helper.deviceModelDao.loadAll().size());
        // Only the remaining recorder's two channels are left, so deleting a device also removes
        // its channels. A null session means it was logged out.
        assertEquals(2, DatabaseHolder.helper.channelModelDao.loadAll().size());
        assertNull(office.loginSession);
    }

    @Test
    public void lanSearchListsTheStandInsRecordersAndOpensOneForAdding() throws Exception {
        page.currentFragment.getView().findViewById(R.id.add_online_device).requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        final DevicesOnlineFragment online = (DevicesOnlineFragment) page.currentFragment;
        // The adapter is only set once the search has answered.
        await(() -> online.adapter != null);
        final RecyclerView grid = online.binding.onlineRecycler;
        assertEquals(2, grid.getChildCount());
        assertTrue(shown(grid.getChildAt(0)).contains("Office NVR"));
        // Focus starts on the first recorder found.
        assertSame(grid.getChildAt(0), focused());

        final RecyclerView.Adapter first = online.adapter;
        press(KeyEvent.KEYCODE_DPAD_UP); // from the found recorders up to the buttons
        assertSame(online.getView().findViewById(R.id.btn_research_online_device), focused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // A new search installs a new adapter. The old one still holds its two items, so results
        // are not merged into it.
        await(() -> online.adapter != first && grid.getChildCount() == 2);
        assertEquals(2, first.getItemCount());

        // Right then OK from the research button opens the add screen filled from a found
        // recorder.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        DeviceEditFragment edit = (DeviceEditFragment) page.currentFragment;
        assertEquals("127.0.0.1", edit.binding.firstEdit.getText().toString());
        assertEquals("9001", edit.binding.secondEdit.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheDeviceOffline() throws Exception {
        add("127.0.0.1", "9000", "wrong");
        final RSDevice device = DeviceRepository.INSTANCE.devices.get(0);
        await(() -> "user or password error".equals(device.status.get()));
        // A refused login leaves the device offline, and its row shows the status text.
        assertFalse(device.online.get());
        assertTrue(shown(list().getChildAt(0)).contains("user or password error"));
    }

    @Test
    public void previewOnARowSwitchesToLiveAndPlaysTheDevice() throws Exception {
        add("127.0.0.1", "9000", "admin123");
        final RSDevice device = DeviceRepository.INSTANCE.devices.get(0);
        // Preview is only pressed once the channels are loaded and the button is enabled.
        await(() -> device.channels.size() == 4 && row(0).previewButton.isEnabled());

        focusRow(0, 2);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        final MainActivity main = (MainActivity) page.getActivity();
        // The live page's index is looked up by its title id, and the same index selects its
        // fragment in main.fragments.
        final int livePage = main.findTitleIndex(2131362144L);
        await(() -> main.viewPager.getCurrentItem() == livePage);
        final LiveFragment live = (LiveFragment) main.fragments.get(livePage);
        // A non-null session on the first cell means playback of the device's first channel
        // started.
        await(() -> live.liveGridAdapter != null && live.liveGridAdapter.viewModels.get(0) != null
                && live.liveGridAdapter.viewModels.get(0).session != null);
        assertSame(device.channels.get(0), live.liveGridAdapter.viewModels.get(0).channel);
    }

    /** The item_device and item_channel rows show the names of what they are bound to and follow their marks. */
    @Test
    public void deviceAndChannelRowsShowTheirBoundNames() throws Exception {
        add("127.0.0.1", "9000", "admin123");
        final RSDevice device = DeviceRepository.INSTANCE.devices.get(0);
        await(() -> device.online.get() && device.channels.size() == 4);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // A row inflated on its own, outside the list, with no parent, and bound by variable id 2.
        DeviceItemBindingImpl2 deviceRow = DataBindingUtil.inflate(inflater, R.layout.item_device, null, false);
        DeviceInfo deviceInfo = new DeviceInfo(device);
        deviceRow.setVariable(2, deviceInfo);
        // Bindings are deferred, so each check follows executePendingBindings.
        deviceRow.executePendingBindings();
        assertEquals("Office NVR", deviceRow.titleView.getText().toString());
        deviceInfo.selected.set(true);
        deviceInfo.checked.set(true);
        deviceInfo.allChecked.set(true);
        deviceRow.executePendingBindings();
        assertTrue(deviceRow.checkView.isSelected());
        // selected, checked and allChecked all set give the checkbox-all icon and a selected check
        // view.
        assertEquals(R.drawable.ic_checkbox_all, shadowOf(deviceRow.iconView.getDrawable()).getCreatedFromResId());

        ChannelPreviewBindingImpl channelRow = DataBindingUtil.inflate(inflater, R.layout.item_channel, null, false);
        ChannelInfo channelInfo = new ChannelInfo(device.channels.get(0));
        channelRow.setVariable(2, channelInfo);
        channelRow.executePendingBindings();
        // The name changes after the first binding. The row picks it up, which shows it follows
        // the channel's observable name and not just the info object.
        device.channels.get(0).channelName.set("Gate");
        channelInfo.selected.set(true);
        channelRow.executePendingBindings();
        assertEquals("Gate", channelRow.titleView.getText().toString());
        assertTrue(channelRow.iconView.isSelected());
    }
}
