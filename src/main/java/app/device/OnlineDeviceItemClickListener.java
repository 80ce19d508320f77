/*
 * Turns a clicked online search result into a new RSDevice and opens the edit screen for it as a
 * new device, through the fragment's listener, which must be a DeviceManagerFragment.
 */
package app.device;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.devices.DevicesOnlineFragment;

import app.fragment.DeviceManagerFragment;

/**
 * 在线设备列表点击监听
 *
 */
public final class OnlineDeviceItemClickListener implements OnItemChildClickListener {
        public final DevicesOnlineFragment fragment;

        public OnlineDeviceItemClickListener(DevicesOnlineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Does nothing without a listener or with an empty list; position is used as given.
            if (fragment.listener != null && !adapter.getData().isEmpty()) {
                OnlineDeviceItem item = (OnlineDeviceItem) adapter.getData().get(position);
                DeviceModel deviceModel = new DeviceModel();
                // A non-empty P2P id is preferred as the address over the IP.
                if (!TextUtils.isEmpty(item.p2pId.get())) {
                    deviceModel.address = item.p2pId.get();
                } else {
                    deviceModel.address = item.address.get();
                }
                // 9000 is kept when the port text is null or not a number: "abc" keeps 9000, while
                // "9555" gives 9555.
                int port = 9000;
                try {
                    port = Integer.valueOf(item.port.get());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                deviceModel.port = port;
                RSDevice device = new RSDevice(deviceModel);
                ((DeviceManagerFragment)fragment.listener).showEditFragment(device,true);
            }
        }
}
