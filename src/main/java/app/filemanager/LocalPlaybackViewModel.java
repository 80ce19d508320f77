/*
 * Wraps one native local-playback session: session holds the JniHandler handle, and isPlaying,
 * isSeeking and playSpeedText are observable state for the player UI. Native messages arrive
 * through onPlayerMessage, and an end-of-file message is posted to mainHandler to reset that state
 * and call stopPlayback. stopPlayback stops the native handle, drops session and returns the
 * player's OpenGL surface view to OpenGLPool, while updatePlaybackTime attaches a surface when
 * none is present and passes a value to its renderer. Calls that need a session return early when
 * it is null, and native calls are skipped while the handle is 0; PlaybackProgressModel creates
 * the session.
 */
package app.filemanager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.util.Pools;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.ui.files.RecordPlayVideoView;
import com.dallatia.camviewplus.tv.view.opengl.OpenGLSurfaceView;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.camview.control.PlaybackHandle;
import callback.PlayerMessageCallback;
import render.GLRenderer;
import render.OpenGLPool;

public final class LocalPlaybackViewModel implements PlayerMessageCallback {
    public final Context context;
    public final RecordPlayVideoView playerView;
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
    public final ObservableBoolean isSeeking = new ObservableBoolean(false);
    public final ObservableField<String> playSpeedText = new ObservableField<>("x1");
    /**
     * Null when nothing is playing; with a non-null session whose handle is 0, native calls are
     * skipped and control calls report failure.
     */
    public PlaybackHandle session;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object.
     */
    public final Handler mainHandler = new Handler();

    public LocalPlaybackViewModel(Context context, RecordPlayVideoView videoView) {
        this.context = context;
        this.playerView = videoView;
    }

    @Override
    public void onPlayerMessage(String s) {
        if (session == null) {
            return;
        }
        Log.d("play_local_callback", s);
        // End of file is detected by substring, and the reset runs on mainHandler rather than on
        // the calling thread.
        if (s.contains("file play end")) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    isSeeking.set(false);
                    playSpeedText.set("");
                    isPlaying.set(false);
                    // notifyChange fires observers even when set(false) did not, which happens if
                    // the value was already false.
                    isPlaying.notifyChange();
                    stopPlayback();
                }
            });
        }
    }

    public void closeSound() {
        if (session == null) {
            return;
        }
        if (session.handle != 0) {
            RSDefine.RSErrorCode.fromCode(JniHandler.rs_close_sound(session.handle));
        }
    }

    public void seekByTime(String timeJson) {
        if (session == null) {
            return;
        }
        Log.d("RecordPlayVideoViewViewModel", "==========seek start========");
        // Defaulting to rs_fail makes a zero handle end in the error toast, as does any non-zero
        // native code.
        RSDefine.RSErrorCode errorCode = RSDefine.RSErrorCode.rs_fail;
        if (session.handle != 0) {
            errorCode = RSDefine.RSErrorCode.fromCode(JniHandler.rs_seek_by_time(session.handle, timeJson));
        }
        Log.d("RecordPlayVideoViewViewModel", "==========seek end========");
        if (errorCode.code != 0) {
            ToastUtils.showShort(R.string.FILE_RECORDPLAY_ERROR);
        }
    }

    /**
     * Callers pass the session handle or 0, not a clock time: a positive value shows the surface,
     * any other value hides it, and the value is stored on the renderer.
     */
    public void updatePlaybackTime(long currentTime) {
        RecordPlayVideoView playerView = this.playerView;
        OpenGLSurfaceView surfaceView = playerView.getOpenGLSurfaceView();
        if (surfaceView == null) {
            // a view is taken out of the pool, but a new one is created and used
            surfaceView = OpenGLPool.pool.acquire();
            surfaceView = new OpenGLSurfaceView(this.context);
            // Index 0 puts the surface behind the other children, and -1 is MATCH_PARENT for both
            // width and height.
            playerView.addView(surfaceView, 0, new RelativeLayout.LayoutParams(-1, -1));
            playerView.setOpenGLSurfaceView(surfaceView);
        }
        if (currentTime > 0) {
            surfaceView.setVisibility(View.VISIBLE);
        } else {
            surfaceView.setVisibility(View.GONE);
        }
        GLRenderer renderer = surfaceView.renderer;
        if (renderer != null) {
            renderer.handle = currentTime;
        }
    }

    public void stopPlayback() {
        if (session == null) {
            return;
        }

        // isPlaying goes false first, so the next progress tick stops its timer, and
        // updatePlaybackTime(0) hides the surface before the native stop.
        isPlaying.set(false);
        updatePlaybackTime(0);
        Log.e("RSLocalPlayback", "rs_stop_playback session_id" + session.handle);
        if (session.handle != 0) {
            long ret = JniHandler.rs_stop_playback(session.handle);
            Log.e("RSLocalPlayback", "rs_stop_playback ret" + ret);
            // Zeroing the handle and dropping session turn repeat stops and later control calls
            // into no-ops.
            session.handle = 0;
        }
        session = null;

        RecordPlayVideoView playerView = this.playerView;
        // The surface is detached, reset to showMode 0 and returned to the pool, and the player's
        // reference is cleared so updatePlaybackTime builds a new one next time.
        playerView.removeView(playerView.getOpenGLSurfaceView());
        OpenGLSurfaceView glSurfaceView = playerView.getOpenGLSurfaceView();
        Pools.SimplePool<OpenGLSurfaceView> surfacePool = OpenGLPool.pool;
        if (glSurfaceView != null) {
            glSurfaceView.showMode = 0;
            OpenGLPool.pool.release(glSurfaceView);
        }
        playerView.setOpenGLSurfaceView(null);
    }

    /**
     * Maps a mode to a label, for example "4 times faster" to "x4", and unknown modes to an empty
     * label. isSeeking and the label change before the native call, so they change even when that
     * call fails.
     */
    public boolean setPlaySpeed(String mode) {
        if (session == null) {
            return false;
        }
        String playSpeedText;
        switch (mode) {
            case "2 times slower":
                playSpeedText = "1/2";
                break;
            case "4 times slower":
                playSpeedText = "1/4";
                break;
            case "8 times slower":
                playSpeedText = "1/8";
                break;
            case "16 times slower":
                playSpeedText = "1/16";
                break;
            case "normal":
                playSpeedText = "x1";
                break;
            case "2 times faster":
                playSpeedText = "x2";
                break;
            case "4 times faster":
                playSpeedText = "x4";
                break;
            case "8 times faster":
                playSpeedText = "x8";
                break;
            case "16 times faster":
                playSpeedText = "x16";
                break;
            case "single frame":
                playSpeedText = "SingleFrame";
                break;
            case "pause":
                playSpeedText = "pause";
                break;
            default:
                playSpeedText = "";
        }
        isSeeking.set(true);
        this.playSpeedText.set(playSpeedText);

        RSDefine.RSErrorCode errorCode = RSDefine.RSErrorCode.rs_fail;
        if (session.handle != 0) {
            // The native call gets a JSON object holding the mode, for example {"operation
            // type":"pause"}.
            JSONObject valueObj = new JSONObject();
            try {
                valueObj.put("operation type", mode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            errorCode = RSDefine.RSErrorCode.fromCode(JniHandler.rs_set_play_mode(session.handle, valueObj.toString()));
        }
        // Returns false with a toast on a zero handle or any non-zero code, and true only on code
        // 0.
        if (errorCode.code != 0) {
            ToastUtils.showShort(R.string.FILE_RECORDPLAY_SWITCH_ERROR);
            return false;
        }
        return true;
    }
}
