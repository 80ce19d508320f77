package app.listener;

/**
 * Marks the help detail pane that HelpsRecyclerLayoutManager sends a left move back from.
 */
public interface LayoutCallback {
}
