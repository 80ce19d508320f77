package callback;

/**
 * A playback's progress display, asked to refresh itself on its own thread.
 */
public interface ProgressUpdater {
    void postProgressUpdate();
}
