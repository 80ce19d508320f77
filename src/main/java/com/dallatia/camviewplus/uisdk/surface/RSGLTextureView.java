/*
 * Passes the usual GLSurfaceView renderer callbacks to a renderer from an ordinary View.
 * setRenderer fires the creation callback at once, each size change reports the new size, and each
 * draw fills the canvas black and then asks for a frame. The GL arguments are always null. The
 * client version and render mode are only stored.
 */
package com.dallatia.camviewplus.uisdk.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The surface a player's renderer draws on. Frames are drawn by the recorder SDK's renderer; on a
 * host without it the surface shows as a plain black picture while it is visible, and the renderer
 * still learns the surface size, which the touch events are scaled by.
 */
public class RSGLTextureView extends View {
    public GLSurfaceView.Renderer renderer;
    public int eglContextClientVersion;
    /**
     * GLSurfaceView's RENDERMODE_* values; here a frame is drawn whenever the view is drawn.
     */
    public int renderMode = 1;

    public RSGLTextureView(Context context) {
        super(context);
    }

    public RSGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // Creation is reported as soon as a renderer is set. A renderer set after layout learns
        // the size only at the next size change.
        if (renderer != null) {
            renderer.onSurfaceCreated(null, null);
        }
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null) {
            renderer.onSurfaceChanged(null, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is only ever painted black here, because the renderer is not given the
        // canvas.
        canvas.drawColor(Color.BLACK);
        if (renderer != null) {
            renderer.onDrawFrame(null);
        }
    }
}
