package app.device;

public final class DeviceItemActions {

    public final DeviceListView listener;

    public DeviceItemActions(DeviceListView listener) {
        this.listener = listener;
    }

}
