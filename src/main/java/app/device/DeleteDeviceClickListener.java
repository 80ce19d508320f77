/*
 * Deletes a device on click: from the list adapter, the database with its channels, its login
 * session and the repository. It then shows the empty screen once no devices remain.
 */
package app.device;

import android.view.View;

import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.devices.DeviceListFragment;

import app.db.migration.DatabaseHolder;
import app.fragment.DeviceManagerFragment;

/**
 * 删除按钮点击监听
 *
 */
public final class DeleteDeviceClickListener implements View.OnClickListener {

    public final DeviceListFragment fragment;
    public final RSDevice device;

    public DeleteDeviceClickListener(DeviceListFragment fragment, RSDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        DeviceListAdapter deviceListAdapter = fragment.adapter;
        // The index is taken before removal so notifyItemRemoved gets the row's old position; a
        // device not in the list (-1) deletes nothing.
        int indexOfDevice = deviceListAdapter.getData().indexOf(device);
        if (indexOfDevice != -1) {
            deviceListAdapter.getData().remove(indexOfDevice);
            DeviceRepository repository = DeviceRepository.INSTANCE;
            // 从数据库删除设备及其通道
            DatabaseHolder.helper.deviceModelDao.delete(device.model);
            // Each channel's model is deleted as well as the device's own.
            for (RSChannel channel : device.channels) {
                DatabaseHolder.helper.delete(channel.model);
            }
            device.logout();
            repository.devices.remove(device);
            deviceListAdapter.notifyItemRemoved(indexOfDevice);
        }
        // Runs even when nothing was removed, so an empty repository always ends on the empty
        // screen when a listener is set; that listener must be a DeviceManagerFragment.
        if (fragment.listener != null && DeviceRepository.INSTANCE.devices.isEmpty()) {
            ((DeviceManagerFragment)fragment.listener).showEmptyFragment(true);
        }
    }
}
