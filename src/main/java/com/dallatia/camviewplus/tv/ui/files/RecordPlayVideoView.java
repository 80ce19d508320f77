/*
 * Hosts a recording-playback pane: it inflates a data-bound layout into itself, creates a
 * LocalPlaybackViewModel that holds this view, and sets it on the binding. D-pad center presses
 * are reported over EventBus, and when only the width is fixed the height is derived from the
 * width. The OpenGL surface field is filled only through its setter.
 */
package com.dallatia.camviewplus.tv.ui.files;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.event.RecordPlayEvent;
import com.dallatia.camviewplus.tv.view.opengl.OpenGLSurfaceView;

import app.binding.RecordPlayVideoViewerBinding;

import org.greenrobot.eventbus.EventBus;

import app.filemanager.LocalPlaybackViewModel;

public class RecordPlayVideoView extends RelativeLayout {

    public final LocalPlaybackViewModel videoViewModel;
    public OpenGLSurfaceView openGLSurfaceView;

    public OpenGLSurfaceView getOpenGLSurfaceView() {
        return openGLSurfaceView;
    }

    public void setOpenGLSurfaceView(OpenGLSurfaceView openGLSurfaceView) {
        this.openGLSurfaceView = openGLSurfaceView;
    }

    public LocalPlaybackViewModel getVideoViewModel() {
        return videoViewModel;
    }


    public RecordPlayVideoView(Context context) {
        this(context, null);
    }

    public RecordPlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here with defStyleRes 0. The layout is attached to this view first,
     * then the view model is created with this view and set on the binding.
     */
    public RecordPlayVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        RecordPlayVideoViewerBinding videoViewBanding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.record_play_videoviewer, this, true);
        setBackgroundResource(R.drawable.selector_video);
        setFocusable(true);
        videoViewModel = new LocalPlaybackViewModel(context, this);
        videoViewBanding.setViewModel(videoViewModel);

    }

    /**
     * A center press posts RecordPlayEvent(4) and still reaches super, so the key is not consumed
     * here. Other keys go straight to super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                EventBus.getDefault().post(new RecordPlayEvent(4));
            }

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An exact height wins. With only an exact width, the height is width / 1.5555 truncated
        // and forced as EXACTLY, so a width of 1400 gives 900. Otherwise the parent's specs pass
        // through unchanged.
        if (heightMode == MeasureSpec.EXACTLY) {
            // 高度固定，直接使用原来的测量结果
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // 宽度固定，根据宽度计算高度
            int height = (int) (width / 1.5555);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
