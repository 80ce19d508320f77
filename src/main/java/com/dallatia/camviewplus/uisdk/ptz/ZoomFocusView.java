/*
 * A composite control with a label and minus and plus RepeatImageView buttons, inflated from a
 * layout. Left and right keys jump focus straight to the minus or plus button, and focusedView
 * records that choice so findFocus reports it; other directions clear it and use the normal
 * search. setRepeatListener gives both buttons the same listener, which tells them apart by view
 * id.
 */
package com.dallatia.camviewplus.uisdk.ptz;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.camviewplus.uisdk.R;

public class ZoomFocusView extends LinearLayout {

    public Context context;
    public CharSequence label;

    public RepeatImageView minusButton;
    public RepeatImageView plusButton;

    public RepeatImageView focusedView = null;

    public ZoomFocusView(Context context) {
        this(context, null);
    }

    public ZoomFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Reads the zfv_text attribute as the label, which is null when the attribute is absent;
        // it must be read before init, which puts it on the text view.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomFocusView);
        label = a.getText(R.styleable.ZoomFocusView_zfv_text);
        a.recycle();

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.zoom_focus, this, true);

        minusButton = view.findViewById(R.id.iv_minus);
        plusButton = view.findViewById(R.id.iv_plus);

        TextView labelTv = view.findViewById(R.id.tv_text);
        labelTv.setText(label);

        setFocusable(true);
    }

    /**
     * Reports the button last chosen by a left or right search, even if focus has moved since;
     * otherwise it reports the normal focused descendant.
     */
    @Override
    public final View findFocus() {
        return focusedView != null ? focusedView : super.findFocus();
    }

    @Override
    public void setDescendantFocusability(int focusability) {
        super.setDescendantFocusability(focusability);
    }



    /**
     * Left and right always return a button inside this view, so those keys never move focus out
     * of it.
     */
    @Override
    public final View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_LEFT) {
            minusButton.requestFocus();
            return focusedView = minusButton;
        } else if (direction == View.FOCUS_RIGHT) {
            plusButton.requestFocus();
            return focusedView = plusButton;
        } else {
            focusedView = null;
            return super.focusSearch(focused, direction);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The center key moves focus to the minus button before normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            minusButton.requestFocus();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setRepeatListener(RepeatImageView.RepeatListener listener) {
        minusButton.setRepeatListener(listener);
        plusButton.setRepeatListener(listener);
    }
}
