/*
 * Hosts a live-preview pane: it inflates a data-bound layout, creates a LivePreviewController
 * holding this view, sets it as the layout's view model and becomes focusable. The surface field
 * is filled only through its setter.
 */
package com.dallatia.camviewplus.tv.ui.live;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.view.opengl.OpenGLSurfaceView;

import app.binding.ProgressImageBinding;

import app.device2.LivePreviewController;

public class LiveVideoView extends RelativeLayout {

    public final LivePreviewController videoViewModel;
    public OpenGLSurfaceView openGLSurfaceView;

    public OpenGLSurfaceView getOpenGLSurfaceView() {
        return openGLSurfaceView;
    }

    public void setOpenGLSurfaceView(OpenGLSurfaceView openGLSurfaceView) {
        this.openGLSurfaceView = openGLSurfaceView;
    }

    public LivePreviewController getVideoViewModel() {
        return videoViewModel;
    }

    public LiveVideoView(Context context) {
        this(context, null);
    }

    /**
     * The two-argument super applies no default style attribute. Inflation attaches the layout to
     * this view, and the controller is created with this view before being set on the binding.
     */
    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressImageBinding videoViewBanding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.live_video_view, this, true);
        setBackgroundResource(R.drawable.selector_video);
        videoViewModel = new LivePreviewController(context, this);
        videoViewBanding.setViewModel(videoViewModel);
        setFocusable(true);
    }

    /**
     * These overrides only call super. Being final, they stop subclasses from changing touch
     * dispatch, measuring or focus-rect reporting.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void getFocusedRect(Rect r) {
        super.getFocusedRect(r);
    }
}
