/*
 * Implements PlaybackViewModel.PlaybackHost by holding a final reference to one PlaybackFragment,
 * with no behaviour of its own.
 */
package app.remoteplayback.ui;

public final class PlaybackCallback implements PlaybackViewModel.PlaybackHost {

    public final PlaybackFragment fragment;

    public PlaybackCallback(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

}
