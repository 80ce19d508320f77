package playback;

/**
 * The video cell a PlaybackViewModel draws into (RemotePlaybackVideoView).
 */
public interface PlaybackVideoViewContract {
}
