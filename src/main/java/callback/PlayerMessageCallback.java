package callback;

/**
 * Messages of a local file playback from the recorder SDK, called on an SDK thread.
 */
public interface PlayerMessageCallback {
    /**
     * A JSON object with a "status" field; "file play end" ends the file.
     */
    void onPlayerMessage(String s);
}
