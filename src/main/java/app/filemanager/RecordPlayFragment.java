/*
 * Plays one stored recording full-screen and applies the commands that arrive as RecordPlayEvent
 * state codes: frame stepping, slower and faster speeds, pause toggling, snapshot capture, sound
 * toggling and hiding the main title. onFirstUserVisible builds the PlaybackProgressModel from
 * selectedFile and links it to the video view's LocalPlaybackViewModel, and every command goes
 * through that pair. selectedFile must be set before the fragment first becomes visible. Leaving
 * the screen pauses playback, and onDestroy stops the timer, the sound and the playback.
 */
package app.filemanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.binding.SeekBarBindingBase;
import app.camview.control.PlaybackHandle;
import app.base.MenuTagProvider;
import dialog.AlertDialogs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.prefs.SharedPrefs;
import app.support.AppPaths;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.model.event.RecordPlayEvent;
import com.dallatia.camviewplus.tv.ui.files.RecordPlayVideoView;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordPlayFragment extends BaseMenuFragment implements MenuTagProvider {

	public static final int INITIAL_VALUE;
	public FileItemData selectedFile;
	/**
	 * Also handed to RecordPlayMenuFragment by FileManagerFragment, so both drive the same
	 * playback; it is created in onFirstUserVisible.
	 */
	public PlaybackProgressModel playerController;
	public RecordPlayVideoView videoView;
	public SeekBarBindingBase binding;
	/**
	 * Tracks whether case 7 hid the main title; FileManagerFragment reads it on Back to restore
	 * the title before leaving.
	 */
	public boolean titleHidden;

	public RecordPlayFragment() {


	}

	@Override
	public final String getMenuTag() {
		return "RecordPlayMenuFragment";
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		binding = (SeekBarBindingBase) DataBindingUtil.inflate(layoutinflater, R.layout.fragment_record_play, viewgroup, false);
		return binding.getRoot();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The timer, sound and native playback are stopped before unregistering, and only when
		// playback was ever set up.
		if (playerController != null) {
			playerController.stopTimer();
			playerController.playbackViewModel.closeSound();
			playerController.playbackViewModel.stopPlayback();
		}
		unregisterEventBus();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RecordPlayEvent recordplayevent) {
		switch (recordplayevent.playState) {
		case 1: // '\001'
			// Acts only while playing, and the progress display updates only when the single-frame
			// speed is accepted.
			if (playerController.playbackViewModel.isPlaying.get()) {
				playerController.isPaused.set(true);
				boolean success = playerController.playbackViewModel.setPlaySpeed("single frame");
				if (success) {
					playerController.updateProgress();
				}
			}
			break;

		// Example: speed 1 becomes 0, which is skipped to -1; speed -4 becomes -5, which is
		// clamped back to -4.
		case 2: // '\002'
			if (playerController.playbackViewModel.isPlaying.get()) {
				// Slow down, skipping 0 and stopping at -4
				if (--playerController.speed == 0) {
					playerController.speed = -1;
				}
				if (playerController.speed < -4) {
					playerController.speed = -4;
				}
				playerController.isPaused.set(true);
				playerController.startTimer();
				playerController.applySpeed(playerController.speed);
			}
			break;

		// Example: speed -1 becomes 0, which is skipped to 1; speed 4 becomes 5, which is clamped
		// back to 4.
		case 3: // '\003'
			if (playerController.playbackViewModel.isPlaying.get()) {
				// Speed up, skipping 0 and stopping at 4
				if (++playerController.speed == 0) {
					playerController.speed = 1;
				}
				if (playerController.speed > 4) {
					playerController.speed = 4;
				}
				playerController.isPaused.set(true);
				playerController.startTimer();
				playerController.applySpeed(playerController.speed);
			}
			break;

		// While playing, this toggles between pause, which stops the timer, and normal speed,
		// which restarts it; when not playing it starts playback instead.
		case 4: // '\004'
			if (playerController.playbackViewModel.isPlaying.get()) {
				ObservableBoolean paused = playerController.isPaused;
				if (!paused.get()) {
					playerController.playbackViewModel.setPlaySpeed("pause");
					playerController.stopTimer();
				} else {
					playerController.playbackViewModel.setPlaySpeed("normal");
					playerController.startTimer();
				}
				paused.set(!paused.get());
			} else {
				playerController.startPlayback();
			}
			break;

		case 5: // '\005'
			FileItemData file = new FileItemData(playerController.fileName);
			// The device and channel fields are joined with the "%^%" separator and passed with
			// the current time to build the image name under imagesPath.
			String deviceInfo = file.deviceKey.get() + "%^%" + file.getDeviceName() + "%^%" + file.channelKey.get() + "%^%"
					+ file.getChannelName() + "%^%";
			String picname = AppPaths.buildFileName(System.currentTimeMillis(), "IMAGE", deviceInfo);
			String picpath = AppPaths.imagesPath + picname;
			PlaybackHandle session = playerController.playbackViewModel.session;
			if (session != null) {
				// errorCode starts as rs_fail, so a zero handle or a JSON error counts as a failed
				// capture.
				RSDefine.RSErrorCode errorCode = RSDefine.RSErrorCode.rs_fail;
				try {
					if (session.handle != 0L) {
						JSONObject json = new JSONObject();
						json.put("picture name", picpath);
						errorCode = RSDefine.RSErrorCode.fromCode(JniHandler.rs_capture_picture(session.handle,
								json.toString()));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (errorCode != RSDefine.RSErrorCode.rs_success)
					picpath = null;
			} else {
				picpath = null;
			}

			if (picpath != null) {
				// A saved picture is placed first in the repository list, where the file list
				// picks it up on its next reload.
				FileManagerRepository.INSTANCE.files.add(0, new FileItemData(picpath));
				ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
			} else {
				ToastUtils.showShort(R.string.LIVE_CAPTURE_ERROR);
			}
			break;

		case 6: // '\006'
			ObservableBoolean soundEnabled = playerController.soundEnabled;
			// Closing the sound goes through the view model; opening it calls the native layer
			// directly when the session has a nonzero handle.
			if (soundEnabled.get()) {
				playerController.playbackViewModel.closeSound();
			} else {
				PlaybackHandle soundSession = playerController.playbackViewModel.session;
				if (soundSession != null) {
					long handle = soundSession.handle;
					if (handle != 0L) {
						RSDefine.RSErrorCode.fromCode(JniHandler.rs_open_sound(handle));
					}
				}
			}
			soundEnabled.set(!soundEnabled.get());
			break;

		case 7: // '\007'
			// The same ActionEvent toggles the title both ways, so titleHidden is flipped in step
			// with it.
			EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));
			titleHidden = !titleHidden;
			break;

		default:
			break;
		}
	}

	@Override
	public final String getFragmentTag() {
		return "RecordPlayFragment";
	}

	@Override
	public final void onFirstUserVisible() {
		super.onFirstUserVisible();
		videoView = new RecordPlayVideoView(getActivity());
		playerController = new PlaybackProgressModel(selectedFile.filePath.get());
		LocalPlaybackViewModel playbackViewModel = videoView.getVideoViewModel();
		playerController.playbackViewModel = playbackViewModel;
		// The progress callback on isPlaying is attached only when the video view supplies a view
		// model.
		if (playbackViewModel != null) {
			ProgressChangeCallback progresschangecallback = new ProgressChangeCallback(playerController);
			playbackViewModel.isPlaying.addOnPropertyChangedCallback(progresschangecallback);
		}
		binding.setViewModel(playerController);
		// -1 by -1 is MATCH_PARENT in both directions, so the video fills the frame.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, -1);
		binding.frameLayout.addView(videoView, layoutparams);
		binding.seekBar.requestFocus();
		registerEventBus();
		// Playback starts from either tip button, since both call startPlayback, or starts
		// directly once the tip has been confirmed before.
		boolean firstEnter = SharedPrefs.getBooleanPref(getContext(), "firstEnterLocalPlay", true);
		if (firstEnter) {
			String msg = getString(R.string.USER_OPERATOR_TIP1);
			AlertDialogs.showConfirmDialog(getContext(), getString(R.string.AUTHORITY_NOTICE_TITLE), msg,
					getString(R.string.IDS_CONFIRM), new LocalPlayTipClickListener(this),
					getString(R.string.IDS_CANCEL), new LocalPlayCancelListener(this));
		} else {
			playerController.startPlayback();
		}
	}

	@Override
	public final void onUserInvisible() {
		super.onUserInvisible();

		if (playerController != null) {
			LocalPlaybackViewModel playbackViewModel = playerController.playbackViewModel;
			// Leaving pauses an active playback and marks it paused, so the play/pause toggle
			// resumes it at normal speed.
			if (playbackViewModel.isPlaying.get()) {
				playbackViewModel.setPlaySpeed("pause");
				playerController.isPaused.set(true);
			}
		}
	}

	static {
		INITIAL_VALUE = 0;
	}
}
