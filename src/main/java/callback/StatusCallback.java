package callback;

/**
 * Status of a remote playback from the recorder SDK, called on an SDK thread.
 */
public interface StatusCallback {
    /**
     * A JSON object with a "status" field.
     */
    void onStatus(String msg);
}
