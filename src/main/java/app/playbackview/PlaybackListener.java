package app.playbackview;

/**
 * The playback screen that PlaybackListBinder fills with day searches (PlaybackFragment).
 */
public interface PlaybackListener {
}
