package callback;

/**
 * Status of a live preview from the recorder SDK, called on an SDK thread.
 */
public interface PreviewCallback {
    /**
     * A JSON object whose "status" is, for example, "start open stream" or "network frame arrieved".
     */
    void onPreviewMessage(String message);
}
