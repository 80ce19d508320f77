package app.filemanager;

import androidx.databinding.h_2;

/**
 * Keeps isPaused equal to the inverse of isPlaying on every notification. The property id and
 * sender are ignored.
 */
public final class ProgressChangeCallback extends h_2.a_2 {
    public final PlaybackProgressModel viewModel;
    public ProgressChangeCallback(PlaybackProgressModel progressModel) {
        super();
        this.viewModel = progressModel;
    }

    @Override
    public final void c(int propertyId, androidx.databinding.a_2 sender) {
        PlaybackProgressModel progressModel = viewModel;
        progressModel.isPaused.l(!progressModel.playbackViewModel.isPlaying.g);
    }
}
