package app.search;

/**
 * LAN search results from the recorder SDK, called on an SDK thread.
 */
public interface DeviceSearchCallback {
    /**
     * One found device as JSON, or null when the search is over.
     */
    void onSearchCallback(String data);
}
