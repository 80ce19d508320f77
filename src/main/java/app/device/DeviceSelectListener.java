package app.device;

/**
 * Told which device the user chose in the list; DeviceManagerFragment implements it.
 */
public interface DeviceSelectListener {
}
