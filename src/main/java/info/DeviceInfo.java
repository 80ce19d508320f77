package info;

/**
 * The device an item_device row is bound to (variable 2).
 */
public class DeviceInfo {
}
