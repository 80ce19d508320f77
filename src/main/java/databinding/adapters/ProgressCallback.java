package databinding.adapters;

/**
 * What a seek bar's ProgressChangeListener reports to: the binding's handler that holds the
 * playback progress model.
 */
public interface ProgressCallback {
}
