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
    public OnlineDeviceDetail detail;

    public OnlineDeviceItem(OnlineDeviceDetail detail) {
        ObservableField<String> detailInfo = new ObservableField<>();
        this.detail = detail;
        name.set(detail.name);
        type.set(this.detail.type);
        p2pId.set(this.detail.p2pId);
        detailInfo.set("Address : " + this.detail.address + " Port : " + this.detail.port);
        address.set(this.detail.address);
        port.set(this.detail.port);
    }
}
