package app.device;

/**
 * The device list screen; DeviceListFragment implements it and the row actions hold it.
 */
public interface DeviceListView {
}
