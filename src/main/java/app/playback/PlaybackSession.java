/*
 * Tracks whether a playback session is active, its id and the item played.
 */
package app.playback;

public final class PlaybackSession {
    public boolean active = false;
    public String sessionId;
    public PlaybackItem item;

    public PlaybackSession() {
    }
}
