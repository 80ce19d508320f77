/*
 * Copies an OnlineDeviceDetail's name, type, P2P id, address and port into observable string
 * fields for data binding. The copy happens once, in the constructor, so later changes to detail
 * don't show, and a null detail throws.
 */
package app.device;

import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.tv.model.OnlineDeviceDetail;

import java.io.Serializable;

public final class OnlineDeviceItem implements Serializable {

    public static final long serialVersionUID = 1234567890L;
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> type = new ObservableField<>();
    public final ObservableField<String> p2pId = new ObservableField<>();
    public final ObservableField<String> address = new ObservableField<>();
    public final ObservableField<String> port = new ObservableField<>();
    /**
     * The search record the fields were copied from.
     */
    public OnlineDeviceDetail detail;

    public OnlineDeviceItem(OnlineDeviceDetail detail) {
        ObservableField<String> detailInfo = new ObservableField<>();
        this.detail = detail;
        name.set(detail.deviceName);
        type.set(this.detail.deviceType);
        p2pId.set(this.detail.deviceP2P);
        detailInfo.set("Address : " + this.detail.deviceIp + " Port : " + this.detail.devicePort);
        address.set(this.detail.deviceIp);
        // The port stays a string; OnlineDeviceItemClickListener parses it.
        port.set(this.detail.devicePort);
    }
}
