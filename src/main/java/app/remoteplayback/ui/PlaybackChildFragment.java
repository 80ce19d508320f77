/*
 * Base for the remote playback tab's child pages that turns BaseFragment lifecycle calls into
 * empty hooks. setupViews runs the base setup and then setupGridView. Pause and resume reach
 * onViewPaused and onViewResumed after the base handling. startListening and stopListening are
 * meant to be called in pairs.
 */
package app.remoteplayback.ui;

import app.base.BaseFragment;

/**
 * A child page of the remote playback tab (settings or playback grid). RemotePlaybackFragment
 * forwards pause and resume to it; the grid is set up once the view exists.
 */
public abstract class PlaybackChildFragment extends BaseFragment {

    @Override
    public String getFragmentTag() {
        // The tag the fragment was added with, or null if it was added without one.
        return getTag();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setupGridView();
    }

    public void setupGridView() {
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        onViewPaused();
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        onViewResumed();
    }

    public void onViewPaused() {
    }

    public void onViewResumed() {
    }

    public void startListening() {
        registerEventBus();
    }

    public void stopListening() {
        unregisterEventBus();
    }
}
