/*
 * Holds the state of one remote playback over a native player handle and exposes it as observable
 * fields for data binding. In normal mode, native calls use the RecordController's own handle. In
 * global mode they use the shared synchronized-playback handle in
 * PictureCallbackRegistry.INSTANCE, whose session list and callback map this class also prunes.
 * ResponseHandler polls getCurrentTime and hands the result to timeListener until
 * stopGetCurrentTime runs. stopPlayback tears everything down in a fixed order and then clears
 * player, so a new player can be attached.
 */
package app.playback;

import android.util.Log;

import androidx.databinding.ObservableField;

import app.camview.control.PictureCallbackRegistry;
import app.camview.control.RecordController;
import app.remoteplayback.ui.PlaybackViewModel;
import app.support.PlaybackHandleManager;

import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.sdkwrapper.functions.JniHandler;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackManager {
    public interface TimeListener {
        void onTime(String time);
    }

    public interface PlaybackObserver {

    }

    /**
     * Null until playback starts and again after stopPlayback; a handle of 0 means there is no
     * native session.
     */
    public RecordController player;
    public RecordController.Listener playerListener;

    public TimeListener timeListener;
    public PlaybackObserver observer;

    public final ObservableField<Boolean> playing;
    public final ObservableField<Boolean> audioPlaying;
    public final ObservableField<Boolean> soundEnabled;
    public final ObservableField<String> currentTime;

    /**
     * Decides, in each native call, whether the shared registry handle or player.handle is used.
     */
    public boolean globalMode;
    /**
     * Writes each received string into currentTime and forwards it to the observer's view model as
     * its session id and speed argument.
     */
    public final PictureCallbackRegistry.PictureListener timeCallback;
    public Disposable timeTask;

    public final SimpleDateFormat dateFormat;
    /**
     * End of the playable range in milliseconds. ResponseHandler compares parsed current times
     * against it and clamps to it. beginTime is only validated, never stored.
     */
    public final long endTime;

    public PlaybackManager(long beginTime, long endTime) {
        this.playing = new ObservableField<>(Boolean.FALSE);
        this.audioPlaying = new ObservableField<>(Boolean.FALSE);
        this.soundEnabled = new ObservableField<>(Boolean.FALSE);
        this.currentTime = new ObservableField<>("");
        this.timeCallback = new PictureCallbackRegistry.PictureListener() {
            @Override
            public final void onPictureSaved(String time) {
                String oldTime = (String) PlaybackManager.this.currentTime.get();
                PlaybackManager.this.currentTime.set(time);
                if (PlaybackManager.this.observer != null) {
                    // The observer must be a PlaybackViewModel.ObserverImpl, or this cast fails.
                    PlaybackViewModel.ObserverImpl viewModel = (PlaybackViewModel.ObserverImpl) PlaybackManager.this.observer;
                    viewModel.owner.playbackInfo.sessionId = time;
                    viewModel.owner.setSpeed(0, time);
                }
            }
        };
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.endTime = endTime;
        // Equal begin and end times are accepted. Only an end before the beginning throws
        // IllegalArgumentException.
        if (endTime < beginTime) {
            throw new IllegalArgumentException("播放开始时间不能大于播放结束时间！");
        }
    }

    public final boolean isPlaying() {
        // Unboxes the field, which starts as FALSE.
        return this.playing.get().booleanValue();
    }

    public final String getCurrentTime() {
        // There are two kinds of empty result: a zero handle gives null, and a missing player
        // gives "". Callers should test with isEmpty rather than for null alone.
        if (this.globalMode) {
            return PictureCallbackRegistry.INSTANCE.nativeHandle == 0L ? null : JniHandler.rs_get_current_time(PictureCallbackRegistry.INSTANCE.nativeHandle);
        } else {
            return this.player == null ? "" : (this.player.handle == 0L ? null : JniHandler.rs_get_current_time(this.player.handle));
        }
    }

    public final void stopGetCurrentTime() {
        com.tencent.mars.xlog.Log.e("TAG", "Stop get current time!");
        // Calling this again only clears the already-null listener. Clearing timeListener means a
        // tick already being handled reads null and delivers nothing.
        if (this.timeTask != null && !this.timeTask.isDisposed()) {
            this.timeTask.dispose();
        }

        this.timeListener = null;
    }

    /**
     * Sends {"operation type": playMode} to the native player. Returns playMode on success, or
     * null on any failure, including a zero handle.
     */
    public final String setPlayMode(String playMode, boolean global) {
        RSDefine.RSErrorCode err = RSDefine.RSErrorCode.rs_fail;
        if (global) {
            if (PictureCallbackRegistry.INSTANCE.nativeHandle != 0L) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("operation type", playMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                err = RSDefine.RSErrorCode.fromCode(JniHandler.rs_set_play_mode(PictureCallbackRegistry.INSTANCE.nativeHandle, jsonObject.toString()));
            }

            // Only after the shared session accepts the mode is each registered listener called,
            // with the mode string as its argument.
            if (err == RSDefine.RSErrorCode.rs_success) {
                Iterator iterator = PictureCallbackRegistry.INSTANCE.callbacks.values().iterator();

                while (iterator.hasNext()) {
                    PictureCallbackRegistry.PictureListener listener = (PictureCallbackRegistry.PictureListener) iterator.next();
                    if (listener != null) {
                        listener.onPictureSaved(playMode);
                    }
                }
            }

            return err == RSDefine.RSErrorCode.rs_success ? playMode : null;
        } else {
            // Non-global mode reads player.handle directly, so player must be set first.
            if (this.player.handle != 0L) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("operation type", playMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                com.tencent.mars.xlog.Log.e("RSPlayback", "**************** playMode: " + jsonObject.toString());
                err = RSDefine.RSErrorCode.fromCode(JniHandler.rs_set_play_mode(this.player.handle, jsonObject.toString()));
            }

            return err == RSDefine.RSErrorCode.rs_success ? playMode : null;
        }
    }

    /**
     * Audio, the file result and sound are released while player is still set; then time polling
     * stops and the native session is dropped. Fields are reset last because the earlier steps
     * read player.
     */
    public final void stopPlayback() {
        if (this.player != null) {
            this.audioPlaying.set(Boolean.FALSE);
            PlaybackHandleManager.INSTANCE.handleFileResult(this.player);
        }

        this.closeSound();
        this.stopGetCurrentTime();
        if (this.globalMode) {
            // Without a player, handle 0 is used for the session delete and the removals.
            long handle = this.player == null ? 0L : this.player.handle;
            int code = JniHandler.rs_sync_playback_del_session(PictureCallbackRegistry.INSTANCE.nativeHandle, handle);

            for (int i = 0; i < PictureCallbackRegistry.INSTANCE.items.size(); ++i) {
                if (handle == ((Long) PictureCallbackRegistry.INSTANCE.items.get(i)).longValue()) {
                    PictureCallbackRegistry.INSTANCE.items.remove(i);
                    PictureCallbackRegistry.INSTANCE.callbacks.remove(Long.valueOf(handle));
                }
            }

            // The shared native playback stops only when no session remains. nativeHandle then
            // returns to 0, which getCurrentTime and setPlayMode treat as having no session.
            if (PictureCallbackRegistry.INSTANCE.items.size() == 0) {
                if (PictureCallbackRegistry.INSTANCE.nativeHandle != 0L) {
                    JniHandler.rs_stop_playback(PictureCallbackRegistry.INSTANCE.nativeHandle);
                }

                PictureCallbackRegistry.INSTANCE.items.clear();
                PictureCallbackRegistry.INSTANCE.callbacks.clear();
                PictureCallbackRegistry.INSTANCE.nativeHandle = 0L;
            }

            RSDefine.RSErrorCode.fromCode(code);
            PictureCallbackRegistry.INSTANCE.callbacks.remove(this.player == null ? 0L : this.player.handle);
        } else if (this.player != null) {
            com.tencent.mars.xlog.Log.e("RSPlayback", "**************stopPlay");
            if (this.player.handle != 0L) {
                JniHandler.rs_stop_playback(this.player.handle);
                // closeSound and setPlayMode check for 0, so they skip the native calls after this
                // stop.
                this.player.handle = 0L;
            }
        }

        this.player = null;
        this.playerListener = null;
        this.playing.set(Boolean.FALSE);
        this.currentTime.set("");
    }

    /**
     * Returns rs_fail when sound is not open or there is no player. Otherwise soundEnabled is
     * cleared before the native call, so it ends false even when the handle is 0 and rs_fail is
     * returned.
     */
    public final RSDefine.RSErrorCode closeSound() {
        RSDefine.RSErrorCode ret = RSDefine.RSErrorCode.rs_fail;
        if (!this.soundEnabled.get().booleanValue()) {
            Log.e("PlaybackManager", "Sound no open!");
        } else if (this.player == null) {
            return ret;
        } else {
            this.soundEnabled.set(Boolean.FALSE);
            if (this.player.handle != 0L) {
                ret = RSDefine.RSErrorCode.fromCode(JniHandler.rs_close_sound(this.player.handle));
            }
        }

        return ret;
    }
}
