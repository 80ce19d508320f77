/*
 * Click handler that toggles the audio alarm, through the shared view model, for the channel in
 * its channelItem, always with silent false.
 */
package app.device2;

import android.view.View;

public final class AudioAlarmClickListener implements View.OnClickListener {
    public final AudioAlarmViewModel viewModel;

    public AudioAlarmClickListener(AudioAlarmViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View v) {
        viewModel.toggleAudioAlarm(
                viewModel.channelItem.get().channel,
                false);
    }
}
