/*
 * Draws video through a GLRenderer on a texture-backed GL view and turns touch input into two
 * streams: PageItem events posted on the default EventBus for page swiping, and mouse events sent
 * to native code for the video. dispatchTouchEvent feeds every event to the GestureDetector, whose
 * callbacks handle down, scroll, long press and double tap, and then handles up, move and pinch
 * itself. showMode and zooming choose the stream; paging events are posted only while showMode is
 * 0 and no zoom is active. scale carries the total pinch zoom across gestures.
 */
package com.dallatia.camviewplus.tv.view.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dallatia.camviewplus.uisdk.surface.RSGLTextureView;
import com.dallatia.sdkwrapper.functions.JniHandler;

import render.GLRenderer;
import org.greenrobot.eventbus.EventBus;
import ui.pager.PageItem;

public class OpenGLSurfaceView extends RSGLTextureView implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    /**
     * Total zoom factor, kept between 1 and 8 by the pinch handling.
     */
    public float scale = 1f;
    public int showMode = 0;
    /**
     * Set when a second finger goes down; cleared by a resetting double tap, or on lift while
     * scale is back at 1.
     */
    public boolean zooming = false;

    public GLRenderer renderer;
    public GestureDetector gestureDetector;

    /**
     * Finger spacing at the previous pinch step, the base for the next ratio.
     */
    public float lastSpan;
    public float downX;
    public float focusX;
    public float focusY;

    /**
     * 0 -> scroll
     * 1 -> zoom
     * 2 -> down
     * 3 -> uptouch
     * 4 -> doubleclick
     */
    public int touchMode;

    public OpenGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        renderer = new GLRenderer();
        setRenderer(renderer);
        setRenderMode(1);
        gestureDetector = new GestureDetector(getContext(), this);
        // Handle 0 makes sendMouseEvent do nothing until a non-zero handle is set on the renderer.
        if (renderer != null) {
            renderer.handle = 0;
        }
    }

    /**
     * Creates neither renderer nor gesture detector, hence the null check on the detector in
     * dispatchTouchEvent.
     */
    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        touchMode = 2;
        downX = e.getX();
        focusX = downX;
        focusY = e.getY();
        sendMouseEvent(focusX, focusY, 0, touchMode);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Outside paging a drag pans: the latest finger point becomes the focus sent with
        // touchMode 0.
        if (showMode == 0 && !zooming) {
            PageItem pageItem = new PageItem(distanceX);
            EventBus.getDefault().post(pageItem);
            return true;
        } else {
            focusX = e2.getX();
            focusY = e2.getY();
            touchMode = 0;
            sendMouseEvent(focusX, focusY, 0, touchMode);
            return true;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (showMode == 0 && !zooming) {
            PageItem pageItem = new PageItem(6, null, e);
            EventBus.getDefault().post(pageItem);
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While not zooming, modes 1 and 5 ignore double taps and modes 0 and 7 post a page event;
        // any other case resets zoom to 1 and sends touchMode 4.
        if ((showMode == 1 || showMode == 5) && !zooming) {
            return false;
        } else if ((showMode == 0 || showMode == 7) && !zooming) {
            PageItem pageItem = new PageItem(5, null, e);
            EventBus.getDefault().post(pageItem);
            return false;
        }
        zooming = false;
        touchMode = 4;
        downX = e.getX();
        focusX = downX;
        focusY = e.getY();
        if (scale > 1f) {
            scale = 1f;
        }
        sendMouseEvent(focusX, focusY, 0, touchMode);
        // double click handle
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        // A detached view consumes the event without acting on it.
        if (getParent() == null) {
            return true;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction() & event.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (showMode == 0 && !zooming) {
                    PageItem pageItem = new PageItem(1, this, event);
                    EventBus.getDefault().post(pageItem);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (showMode == 0 && !zooming) {
                    PageItem pageItem = new PageItem(2, this, event);
                    EventBus.getDefault().post(pageItem);
                }
                long downTime = System.currentTimeMillis();
                touchMode = 3;
                sendMouseEvent(focusX, focusY, 0, touchMode);
                // Zoom state survives the lift while scale is above 1, so a zoomed view keeps
                // paging off until a double tap resets it.
                if (scale <= 1f) {
                    zooming = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (showMode == 0 && !zooming) {
                    PageItem pageItem = new PageItem(3, null, event);
                    EventBus.getDefault().post(pageItem);
                }
                if (event.getPointerCount() >= 2) {
                    touchMode = 1;
                    float span = getPointerSpacing(event);
                    // filter is the step ratio against the previous spacing; e.g. scale 6 and a
                    // 1.5 ratio would give 9, so filter becomes 8/6 ≈ 1.33 and scale 8, and the
                    // native side receives the clamped step.
                    float filter = span / lastSpan;
                    lastSpan = span;
                    // keep the total zoom between 1x and 8x
                    if (filter * scale < 1) {
                        filter = 1 / scale;
                        scale = 1;
                    } else if (filter * scale > 8) {
                        filter = 8 / scale;
                        scale = 8;
                    } else {
                        scale = scale * filter;
                    }
                    sendMouseEvent(focusX, focusY, filter, touchMode);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zooming = true;

                // Setting the baseline here makes the first move compute a ratio near 1 instead of
                // comparing with a stale spacing.
                lastSpan = getPointerSpacing(event);
                break;
        }
        return true;
    }


    public static float getPointerSpacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public final void sendMouseEvent(float x, float y, float param, int type) {
        // Coordinates go out as fractions of the render size, e.g. x 960 on a 1920-wide surface
        // gives 0.5; the zero checks skip events until a handle and a size exist and avoid
        // dividing by zero.
        if (renderer.handle != 0 && renderer.width != 0 && renderer.height != 0) {
            JniHandler.rs_video_mouse_event(x / renderer.width, y / renderer.height, param, type, renderer.handle);
        }
    }

    public GLRenderer getRender() {
        return renderer;
    }


}
