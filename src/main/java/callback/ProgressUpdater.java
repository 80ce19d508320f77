/*
 * One method through which a caller asks for a progress refresh.
 */
package callback;

/**
 * Asked to refresh the shown playback progress on the main thread.
 */
public interface ProgressUpdater {
    void postProgressUpdate();
}
