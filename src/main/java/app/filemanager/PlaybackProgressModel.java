/*
 * Starts local playback of fileName through the linked LocalPlaybackViewModel and tracks its
 * position for a progress bar. startPlayback stops any earlier session, opens a native session,
 * applies the sound setting, reads the file's begin and end times and starts a Timer;
 * playbackViewModel must be set before it runs. Each tick on the timer thread either reads the
 * native current time and sends message 1, or, once isPlaying is false, stops the timer and sends
 * message 2. progressHandler applies these on its own looper to currentTimeText and progress,
 * which, like duration, count milliseconds from the file's begin time.
 */
package app.filemanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.camview.control.PlaybackHandle;
import callback.ProgressUpdater;
import com.blankj.utilcode.util.TimeUtils;

public final class PlaybackProgressModel extends BaseObservable implements ProgressUpdater {
    public final String fileName;
    public final ObservableBoolean isPaused = new ObservableBoolean(false);
    public final ObservableBoolean soundEnabled = new ObservableBoolean(false);
    public final ObservableInt progress = new ObservableInt();
    public final ObservableInt duration = new ObservableInt();
    public final ObservableField<String> currentTimeText = new ObservableField<>();
    public LocalPlaybackViewModel playbackViewModel;
    public int speed;
    /**
     * Begin and end of the file in milliseconds, as read from rs_get_file_time; both are 0 when
     * that read fails.
     */
    public long beginTime;
    public long endTime;
    @SuppressLint("HandlerLeak")
    public final Handler progressHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // 播放中
                    long currentTime = (long) message.obj;
                    currentTimeText.set(TimeUtils.millis2String(currentTime, TIME_FORMAT));
                    // For example, beginTime 1000000 and a current time of 1012500 give progress
                    // 12500; the int cast overflows for offsets above about 24.8 days.
                    int progressValue = (int) (currentTime - beginTime);
                    progress.set(progressValue);
                    break;
                case 2:
                    // 播放结束
                    progress.set(duration.get());
                    break;
            }
        }
    };
    /**
     * Shared by all instances; every constructor sets it to GMT, so times display as GMT.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public PlaybackProgressModel(String fileName) {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.fileName = fileName;
    }

    @Override
    public final void postProgressUpdate() {
        // Posts an EmptyRunnable, whose run does nothing, so no progress field changes here.
        progressHandler.post(new EmptyRunnable());
    }

    public final void startPlayback() {
        LocalPlaybackViewModel localPlaybackViewModel = this.playbackViewModel;
        String fileName = this.fileName;
        // Stopping first releases any earlier handle and surface before a fresh PlaybackHandle
        // replaces session; isPlaying is then set true for the new run.
        localPlaybackViewModel.stopPlayback();
        localPlaybackViewModel.isPlaying.set(true);
        localPlaybackViewModel.isSeeking.set(true);
        localPlaybackViewModel.session = new PlaybackHandle();
        JSONObject configObj = new JSONObject();
        try {
            configObj.put("file name", fileName);
            configObj.put("cached decoded frame", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The view model is passed as the player callback, so native messages reach its
        // onPlayerMessage; a result of 0 leaves the handle unassigned.
        long session = JniHandler.rs_start_local_playback(configObj.toString(), localPlaybackViewModel);
        Log.e("RSLocalPlayback", "rs_start_local_playback" + session);
        if (session != 0) {
            localPlaybackViewModel.session.handle = session;
        }
        localPlaybackViewModel.updatePlaybackTime(localPlaybackViewModel.session.handle);
        if (soundEnabled.get()) {
            if (localPlaybackViewModel.session != null && localPlaybackViewModel.session.handle != 0) {
                RSDefine.RSErrorCode.fromCode(JniHandler.rs_open_sound(localPlaybackViewModel.session.handle));
            }
        } else {
            localPlaybackViewModel.closeSound();
        }
        this.progress.set(0);
        this.isPaused.set(false);

        long fileBeginTime, fileEndTime;
        if (localPlaybackViewModel.session == null) {
            fileBeginTime = 0L;
            fileEndTime = 0L;
        } else {
            // With a zero handle, the empty string makes the JSONObject constructor throw, so both
            // times stay 0; a missing key throws in the same way.
            String fileTimeJson = localPlaybackViewModel.session.handle == 0 ? "" : JniHandler.rs_get_file_time(fileName);
            long parsedBegin = 0L;
            long parsedEnd = 0L;
            try {
                JSONObject json = new JSONObject(fileTimeJson);
                parsedBegin = json.getLong("begin time millisecond");
                parsedEnd = json.getLong("end time millisecond");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fileBeginTime = parsedBegin;
            fileEndTime = parsedEnd;
        }
        beginTime = fileBeginTime;
        endTime = fileEndTime;
        currentTimeText.set(TimeUtils.millis2String(fileBeginTime, TIME_FORMAT));
        // 500 ms are cut from the span: begin 1000000 and end 1061000 give duration 60500, and
        // with both times 0 it is -500.
        int durationValue = (int) (endTime - fileBeginTime - 500L);
        duration.set(durationValue);
        tickCount = 0;
        startTimer();
    }

    // --- progress timer ---
    public Timer progressTimer;
    public TimerTask progressTask;
    public int tickCount;
    /**
     * stopTimer nulls both fields first, so each call builds a new Timer and TimerTask, because a
     * cancelled Timer or an already scheduled task cannot be scheduled again. The first tick comes
     * after 100 ms, then one every 200 ms.
     */
    public final void startTimer() {
        stopTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public final void run() {
                    updateProgress();
                }
            };
        }
        progressTimer.schedule(progressTask, 100, 200);
    }

    /**
     * Also called from inside updateProgress on the timer thread, where Timer.cancel lets the
     * current run finish and stops later ones.
     */
    public final void stopTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Levels -4 to 4 map to "16 times slower" through "16 times faster", for example 2 to "4 times
     * faster"; other levels set nothing and are only logged.
     */
    public final void applySpeed(int level) {
        switch (level) {
            case -4:
                playbackViewModel.setPlaySpeed("16 times slower");
                break;
            case -3:
                playbackViewModel.setPlaySpeed("8 times slower");
                break;
            case -2:
                playbackViewModel.setPlaySpeed("4 times slower");
                break;
            case -1:
                playbackViewModel.setPlaySpeed("2 times slower");
                break;
            case 0:
                playbackViewModel.setPlaySpeed("normal");
                break;
            case 1:
                playbackViewModel.setPlaySpeed("2 times faster");
                break;
            case 2:
                playbackViewModel.setPlaySpeed("4 times faster");
                break;
            case 3:
                playbackViewModel.setPlaySpeed("8 times faster");
                break;
            case 4:
                playbackViewModel.setPlaySpeed("16 times faster");
                break;
            default:
                break;
        }
        Log.e("play_speed", level + "");
    }

    public final void updateProgress() {
        LocalPlaybackViewModel localPlaybackViewModel = playbackViewModel;
        // isPlaying becomes false through stopPlayback or the end-of-file message, which ends the
        // ticks and sends message 2.
        if (!localPlaybackViewModel.isPlaying.get()) {
            // 播放结束
            stopTimer();
            Message message = new Message();
            message.what = 2;
            progressHandler.sendMessage(message);
        } else {
            // 显示当前播放时间
            long cTimeStamp = 0;
            if (localPlaybackViewModel.session != null && localPlaybackViewModel.session.handle != 0) {
                cTimeStamp = JniHandler.rs_get_current_time_millisecond(localPlaybackViewModel.session.handle);
            }
            // A 0 from a missing session, a zero handle or the native call is logged and not sent,
            // so progress keeps its last value.
            if (cTimeStamp != 0) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = cTimeStamp;
                progressHandler.sendMessage(msg);
            } else {
                Log.e("cTimeStamp", "error>>>>>>");
            }
        }
    }
}
