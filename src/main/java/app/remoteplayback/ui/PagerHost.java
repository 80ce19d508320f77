package app.remoteplayback.ui;

/**
 * The screen that holds a PlaybackPagerAdapter (PlaybackFragment).
 */
public interface PagerHost {
}
