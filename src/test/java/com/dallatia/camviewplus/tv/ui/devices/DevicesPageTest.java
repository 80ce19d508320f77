package com.dallatia.camviewplus.tv.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.PageHost;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import java.util.List;
import java.util.concurrent.Callable;


import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.db.AppDaoMaster;
import app.db.migration.DatabaseHolder;
import app.device.DeleteDeviceClickListener;
import app.device.DeviceEditViewModel;
import app.device.DeviceListAdapter;
import app.fragment.DeviceManagerFragment;

/**
 * The Devices page on the stand-in recorders (stubs/recorders.json): the add/edit screen's model
 * (the fields its inputs fill, Save), the list's delete and the login status.
 * DallaTiaApplication is not in the build yet, so a plain Application runs and the test opens the
 * database as the Application would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevicesPageTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = SQLiteDatabase.create(null);
        AppDaoMaster.createAllTables(new StandardDatabase(db));
        DatabaseHolder.database = db;
        DatabaseHolder.helper = new AppDaoMaster(db).newSession();
        DeviceRepository.INSTANCE.devices.clear();
    }

    /** Fills the add screen's fields and presses Save. */
    private static DeviceEditViewModel save(RSDevice device, String address, int port, String password) {
        DeviceEditViewModel model = new DeviceEditViewModel(device, device == null, null);
        model.address = address;
        model.port = port;
        model.password = password;
        model.onInputChanged();
        if (model.canSave.get()) {
            model.onConfirm();
        }
        return model;
    }

    /** Lets the stand-in's SDK thread answer and the main looper handle it. */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void emptyPageThenTwoDevicesListedAndStored() throws Exception {
        DeviceManagerFragment page = PageHost.show(new DeviceManagerFragment());
        assertTrue(page.currentFragment instanceof DevicesEmptyFragment);

        save(null, "127.0.0.1", 9000, "admin123");
        save(null, "127.0.0.1", 9001, "shop2024");
        final List<RSDevice> devices = DeviceRepository.INSTANCE.devices;
        assertEquals(2, devices.size());
        assertEquals(2, DatabaseHolder.helper.deviceModelDao.loadAll().size());
        await(() -> devices.get(0).online.get() && devices.get(1).online.get());
        assertEquals("Office NVR", devices.get(0).deviceName.get());
        assertEquals(4, devices.get(0).channels.size());
    }

    @Test
    public void duplicateAndEmptyFieldRefused() {
        save(null, "127.0.0.1", 9000, "admin123");
        save(null, "127.0.0.1", 9000, "other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.SERVERLIST_ALERTOR_CONTENT_DEVICE_EXIST),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, DatabaseHolder.helper.deviceModelDao.loadAll().size());

        DeviceEditViewModel empty = save(null, "", 9000, "x");
        assertFalse(empty.canSave.get());
        assertEquals(1, DeviceRepository.INSTANCE.devices.size());
    }

    @Test
    public void editedDeviceStoredAndLoggedInAgain() throws Exception {
        save(null, "127.0.0.1", 9001, "wrong");
        final RSDevice device = DeviceRepository.INSTANCE.devices.get(0);
        await(() -> "user or password error".equals(device.status.get()));

        save(device, "127.0.0.1", 9001, "shop2024");
        DeviceModel stored = (DeviceModel) DatabaseHolder.helper.deviceModelDao.loadAll().get(0);
        assertEquals("shop2024", stored.password);
        await(() -> device.online.get());
    }

    @Test
    public void deletedDeviceGoneFromListAndDatabase() throws Exception {
        save(null, "127.0.0.1", 9000, "admin123");
        save(null, "127.0.0.1", 9001, "shop2024");
        final RSDevice office = DeviceRepository.INSTANCE.devices.get(0);
        await(() -> office.channels.size() == 4);

        DeviceListFragment list = new DeviceListFragment();
        list.adapter = new DeviceListAdapter(DeviceRepository.INSTANCE.devices, RuntimeEnvironment.getApplication(), list);
        new DeleteDeviceClickListener(list, office).onClick(null);

        assertEquals(1, list.adapter.getData().size());
        assertEquals(1, DeviceRepository.INSTANCE.devices.size());
        assertEquals(1, DatabaseHolder.helper.deviceModelDao.loadAll().size());
        assertEquals(2, DatabaseHolder.helper.channelModelDao.loadAll().size());
        assertNull(office.loginSession);
    }

    @Test
    public void wrongPasswordShowsTheDeviceOffline() throws Exception {
        save(null, "127.0.0.1", 9000, "wrong");
        final RSDevice device = DeviceRepository.INSTANCE.devices.get(0);
        await(() -> "user or password error".equals(device.status.get()));
        assertFalse(device.online.get());
        assertNull(device.loginSession);
    }
}
