/*
 * Day-search parameters plus an optional start position, flagged by hasStartPosition.
 */
package app.playback;

public final class PlaybackItem extends DaySearchParams {
    public boolean hasStartPosition = false;
    public String startPosition;

    public PlaybackItem() {
    }

}
