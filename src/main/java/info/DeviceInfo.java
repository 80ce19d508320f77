package info;

import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.tv.model.data.RSDevice;

/**
 * The device an item_device row is bound to (variable 2): the device's name is the title, checked
 * and allChecked pick the check icon and selected marks the row.
 */
public class DeviceInfo {
    public final RSDevice device;
    public final ObservableField<Boolean> selected = new ObservableField<>(false);
    public final ObservableField<Boolean> checked = new ObservableField<>(false);
    public final ObservableField<Boolean> allChecked = new ObservableField<>(false);

    public DeviceInfo(RSDevice device) {
        this.device = device;
    }
}
