/*
 * Reacts to a seek bar in a playback progress layout. When the user drags it, the listener shows
 * the new time and seeks playback there, starting playback first if it is not playing. The bar's
 * progress is an offset in milliseconds from the model's beginTime. The only constructor sets
 * bindingListener to null, so the inverse-binding notification at the end is skipped for instances
 * built here.
 */
package databinding.adapters;

import android.widget.SeekBar;

import androidx.databinding.InverseBindingListener;

import app.binding.SeekBarLayoutBinding;
import app.filemanager.PlaybackProgressModel;

import com.blankj.utilcode.util.TimeUtils;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final ProgressCallback callback;
    public final InverseBindingListener bindingListener;

    public ProgressChangeListener(final SeekBarLayoutBinding.SeekBarHandler calback) {
        super();
        this.callback = calback;
        this.bindingListener = null;
    }

    @Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if(this.callback != null) {
			// The cast holds because the only constructor accepts a SeekBarHandler.
			PlaybackProgressModel viewModel = ((SeekBarLayoutBinding.SeekBarHandler)this.callback).viewModel;
            // Progress set from code arrives with fromUser false and causes no seek.
            if(fromUser) {
				// Example: beginTime 1,000,000 ms and progress 30,000 give the text for 1,030,000
				// ms.
				String newTime = TimeUtils.millis2String(progress + viewModel.beginTime, PlaybackProgressModel.TIME_FORMAT);
				viewModel.currentTimeText.set(newTime);
				String seekTime = TimeUtils.millis2String(viewModel.beginTime + ((long)seekBar.getProgress()), PlaybackProgressModel.TIME_FORMAT);
                // When not playing, playback is started and then seeked. When already playing, the
                // seek is followed by restarting the timer and clearing the paused flag.
                if(!viewModel.playbackViewModel.isPlaying.get()) {
                    viewModel.startPlayback();
                    viewModel.playbackViewModel.seekByTime(seekTime);
                }
                else {
                    viewModel.playbackViewModel.seekByTime(seekTime);
                    viewModel.startTimer();
                    viewModel.isPaused.set(false);
                }
            }
        }

        InverseBindingListener listener = this.bindingListener;
        if(listener != null) {
            listener.onChange();
        }
    }

    @Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
