/*
 * Lets a child page ask the remote playback tab to show its settings page.
 */
package app.remoteplayback.ui;

/**
 * The remote playback tab as its child pages see it (RemotePlaybackFragment).
 */
public interface PlaybackFragmentListener {
    void showSettingFragment();
}
