package contract;

/**
 * The screen told when the device and channel selection changes (PlaybackSettingFragment).
 */
public interface DeviceSelectionListener {
}
