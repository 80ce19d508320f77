package playback;

/**
 * The remote playback settings screen (PlaybackSettingFragment).
 */
public interface PlaybackSettingListener {
}
