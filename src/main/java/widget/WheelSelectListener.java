package widget;

/**
 * Marks the page that a stream-type wheel reports its choice to; StreamWheelListener casts it back
 * to SettingsFragment.
 */
public interface WheelSelectListener {
}
