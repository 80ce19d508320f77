/*
 * Reports press and release of an image button to a RepeatListener, from both the D-pad center key
 * and touch. A press calls onRepeat with false and a release calls it with true, which the PTZ
 * listeners turn into start and stop commands.
 */
package com.dallatia.camviewplus.uisdk.ptz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RepeatImageView extends ImageView {


    public interface RepeatListener {
        void onRepeat(ImageView view, boolean isCompleted);

    }

    public RepeatListener listener;
    /**
     * Blocks key auto-repeat: only the first center key-down is reported, until the matching
     * key-up clears the flag.
     */
    public boolean pressed = false;

    public RepeatImageView(Context context) {
        super(context);
    }

    /**
     * Only this constructor makes the view focusable and long-clickable.
     */
    public RepeatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setLongClickable(true);
    }

    public RepeatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRepeatListener(RepeatListener listener) {
        this.listener = listener;
    }



    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !pressed) {
            if (listener != null) {
                listener.onRepeat(this, false);
            }

            pressed = true;
        }
        // The key still reaches ImageView, so its normal key handling also runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && pressed) {
            if (listener != null) {
                listener.onRepeat(this, true);
            }

            pressed = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL are reported. Touch neither reads nor changes pressed.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onRepeat(this, true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onRepeat(this, false);
            }
        }

        return super.onTouchEvent(event);
    }

}
