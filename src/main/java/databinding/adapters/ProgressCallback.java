package databinding.adapters;

/**
 * What a seek bar's ProgressChangeListener hands the user's moves to (SeekBarLayoutBinding's
 * SeekBarHandler, which holds the playback's progress model).
 */
public interface ProgressCallback {
}
