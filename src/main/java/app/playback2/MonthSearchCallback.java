/*
 * Holds the MonthSearchManager for RecordSearcher month search results; it declares no methods
 * itself.
 */
package app.playback2;

import app.playback.RecordSearcher;

public final class MonthSearchCallback implements RecordSearcher.SearchResultHandler {
    public final MonthSearchManager manager;

    public MonthSearchCallback(MonthSearchManager manager) {
        this.manager = manager;
    }
}
