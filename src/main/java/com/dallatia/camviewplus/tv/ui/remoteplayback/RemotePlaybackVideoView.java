/*
 * Hosts a remote-playback pane: it inflates a data-bound layout and creates a PlaybackViewModel on
 * the application context with a back-reference to this view. It can also detach its OpenGL
 * surface and return it to the shared OpenGLPool.
 */
package com.dallatia.camviewplus.tv.ui.remoteplayback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.view.opengl.OpenGLSurfaceView;
import com.tencent.mars.xlog.Log;

import app.binding.DeviceStatusBindingBase;

import render.OpenGLPool;

import playback.PlaybackVideoViewContract;
import app.remoteplayback.ui.PlaybackViewModel;

public class RemotePlaybackVideoView extends RelativeLayout implements PlaybackVideoViewContract {
    public final PlaybackViewModel videoViewModel;
    public OpenGLSurfaceView surfaceView;

    public PlaybackViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public RemotePlaybackVideoView(Context context) {
        this(context, null);
    }

    public RemotePlaybackVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DeviceStatusBindingBase playbackVideoViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.remote_playback_video_view, this, true);
        setBackgroundResource(R.drawable.selector_video);

        setFocusable(true);

        // The view model gets the application context rather than the view's context. Its
        // videoView is set right after construction, before the model is set on the binding.
        videoViewModel = new PlaybackViewModel(context.getApplicationContext());
        videoViewModel.videoView = this;
        playbackVideoViewBinding.setViewModel(videoViewModel);

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    /**
     * With no surface this only logs. Otherwise the surface is removed from this layout and
     * released to the pool, and the field is cleared so a second call releases nothing.
     */
    public final void stopVideoViewerRender() {
        Log.d("RemotePlaybackVideoView", "***************************    recycleGLSurfaceView ");
        if (surfaceView != null) {
            removeView(surfaceView);
            OpenGLSurfaceView surfaceView = this.surfaceView;
            if (surfaceView != null) {
                // reset before handing the view back to the shared pool
                surfaceView.showMode = 0;
                OpenGLPool.pool.release(surfaceView);
            }
            this.surfaceView = null;
        }
    }

}
