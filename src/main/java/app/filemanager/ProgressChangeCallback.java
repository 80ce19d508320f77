/*
 * Property-change callback that, on any change it observes, sets the model's isPaused to the
 * opposite of its playback view model's isPlaying; sender and property id are ignored.
 */
package app.filemanager;

import androidx.databinding.Observable;

public final class ProgressChangeCallback extends Observable.OnPropertyChangedCallback {
    public final PlaybackProgressModel viewModel;
    public ProgressChangeCallback(PlaybackProgressModel progressModel) {
        super();
        this.viewModel = progressModel;
    }

    @Override
    public final void onPropertyChanged(Observable sender, int propertyId) {
        PlaybackProgressModel progressModel = viewModel;
        progressModel.isPaused.set(!progressModel.playbackViewModel.isPlaying.get());
    }
}
