package app.playback;

/**
 * DaySearchParams plus a selected flag, false at first, and a label.
 */
public final class PlaybackItem extends DaySearchParams {
    public boolean selected = false;
    public String label;

    public PlaybackItem() {
    }

}
