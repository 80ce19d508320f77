/*
 * Form state behind the device edit screen. The constructor copies an existing device's address,
 * port, username and password into both the current and the default fields. onInputChanged
 * recomputes canSave from these. onConfirm writes the current values into the model, then adds a
 * new device to DeviceRepository or updates and logs in again an existing one. After a save it
 * posts ServerListViewEvent(0) and asks the DeviceManagerFragment behind the callback to show the
 * device list.
 */
package app.device;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;

import app.db.migration.DatabaseHolder;
import org.greenrobot.eventbus.EventBus;
import app.fragment.DeviceManagerFragment;

public final class DeviceEditViewModel {
    public final ObservableField<DeviceModel> deviceModel = new ObservableField<>();
    public final ObservableBoolean canSave = new ObservableBoolean(false);
    /**
     * Current form values; without a device they start at port 9555, an empty address and
     * password, and user admin.
     */
    public int port = 9555;
    public String address = "";
    public String password = "";
    public String username = "admin";
    /**
     * Values the form started with, used as fallbacks in onConfirm and as the baseline for change
     * detection.
     */
    public int defaultPort = 9555;
    public String defaultAddress = "";
    public String defaultPassword = "";
    public String defaultUsername = "admin";
    public RSDevice device;
    public final boolean isNewDevice;
    public final DeviceEditCallback callback;



    public DeviceEditViewModel(RSDevice device,boolean isNewDevice,DeviceEditCallback callback) {
        this.isNewDevice = isNewDevice;
        // Any non-null device seeds the defaults, even with isNewDevice true; with null the device
        // field stays null and deviceModel gets a fresh DeviceModel.
        if (device != null) {
            this.device = device;
            deviceModel.set(device.model);
            defaultPort = this.device.model.port;
            port = defaultPort;
            defaultAddress = this.device.model.address;
            address = defaultAddress;
            defaultPassword = this.device.model.password;
            password = defaultPassword;
            defaultUsername = this.device.model.userName;
            username = defaultUsername;
        } else {
            deviceModel.set(new DeviceModel());
        }
        this.callback = callback;
        onInputChanged();
    }

    public void onConfirm() {
        Object saveDeviceModel = deviceModel.get();
        if (saveDeviceModel == null) {
            return;
        }
        // These writes go into the object in deviceModel, which for an existing device is
        // device.model itself, so the update below stores them. An empty username or address, or
        // port -1, falls back to the default; the password is taken as typed, even empty.
        deviceModel.get().password = password;
        deviceModel.get().userName = !"".equals(username) ? username : defaultUsername;
        deviceModel.get().port = port == -1 ? defaultPort : port;
        deviceModel.get().address = !"".equals(address) ? address : defaultAddress;

        if (isNewDevice) {
            RSDevice rsDevice = new RSDevice(deviceModel.get());
            boolean isSaved = false;
            // addDevice returning false or throwing both count as not saved and show the
            // device-exists toast.
            try {
                isSaved = DeviceRepository.INSTANCE.addDevice(rsDevice);
            } catch (Exception e) {
                System.out.println(e);
            }
            if (isSaved) {
                if (callback != null) {
                    // 通知设备列表刷新并返回列表
                    BaseFocusFragment fragment = (DeviceEditFragment) callback;
                    EventBus.getDefault().post(new ServerListViewEvent(0));
                    if (fragment.listener != null) {
                        ((DeviceManagerFragment) fragment.listener).showDeviceListFragment(true);
                    }
                }
            } else {
                ToastUtils.showShort(R.string.SERVERLIST_ALERTOR_CONTENT_DEVICE_EXIST);
            }
        } else {
            boolean isSaved;
            if (device != null) {
                DatabaseHolder.helper.update(device.model);
                device.logout();
                device.login();
                isSaved = true;
            } else {
                isSaved = false;
            }
            if (isSaved) {
                if (callback != null) {
                    // 通知设备列表刷新并返回列表
                    BaseFocusFragment fragment = (DeviceEditFragment) callback;
                    EventBus.getDefault().post(new ServerListViewEvent(0));
                    if (fragment.listener != null) {
                        ((DeviceManagerFragment) fragment.listener).showDeviceListFragment(true);
                    }
                }
            } else {
                // Reached only when there is no device: a fresh RSDevice is built from the default
                // values and kept in device, and nothing is saved or posted.
                if (device == null) {
                    device = new RSDevice();
                    DeviceModel deviceModel = new DeviceModel();
                    deviceModel.address = defaultAddress;
                    deviceModel.port = defaultPort;
                    deviceModel.userName = defaultUsername;
                    deviceModel.password = defaultPassword;
                    device.model = deviceModel;
                    device.deviceName.set(deviceModel.devName);
                } else {
                    device.model.address = defaultAddress;
                    device.model.port = defaultPort;
                    device.model.userName = defaultUsername;
                    device.model.password = defaultPassword;
                }
            }
        }
    }

    public void onInputChanged() {
        if (isNewDevice) {
            // A new device needs an address, a non-zero port and a username.
            if (!TextUtils.isEmpty(address) && port != 0 && !TextUtils.isEmpty(username)) {
                canSave.set(true);
            } else {
                canSave.set(false);
            }
        } else {
            // An existing device stays unsavable only while every field matches its default, where
            // an empty address or username or port 0 also counts as matching, and the password
            // must match exactly. Changing only the port from 9555 to 9000 enables saving, and so
            // does clearing a non-empty password.
            if (TextUtils.isEmpty(address) || defaultAddress.equals(address)) {
                if (port == 0 || defaultPort == port) {
                    if (TextUtils.isEmpty(username) || defaultUsername.equals(username)) {
                        if (defaultPassword.equals(password)) {
                            canSave.set(false);
                            return;
                        }
                    }
                }
            }
            canSave.set(true);
        }
    }

    /**
     * Marker interface with no methods; onConfirm casts the callback to DeviceEditFragment.
     */
    public interface DeviceEditCallback {
    }

}
