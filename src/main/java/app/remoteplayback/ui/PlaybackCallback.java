package app.remoteplayback.ui;

/**
 * Gives PlaybackViewModel a reference back to the fragment.
 */
public final class PlaybackCallback implements PlaybackViewModel.PlaybackHost {

    public final PlaybackFragment fragment;

    public PlaybackCallback(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

}
