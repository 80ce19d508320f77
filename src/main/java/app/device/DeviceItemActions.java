/*
 * Holds the DeviceListView passed in; DeviceListAdapter binds it into every row.
 */
package app.device;

public final class DeviceItemActions {

    public final DeviceListView deviceListView;

    public DeviceItemActions(DeviceListView listener) {
        this.deviceListView = listener;
    }

}
