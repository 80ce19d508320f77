/*
 * Wraps the inflated PTZ panel layout in a frame, creates its PtzControlPresenter, binds it as the
 * layout's state and hands it the seek bar from the included speed binding. It also keeps
 * right-key focus inside the panel at its edge and forwards the listener to the presenter.
 */
package com.dallatia.camviewplus.uisdk.ptz;

import android.content.Context;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.dallatia.camviewplus.uisdk.R;

import ptz.databinding.PtzPanelBinding2;
import ptz.PtzControlListener;

public class PtzToolView extends FrameLayout {

    public final PtzControlPresenter controller;

    public PtzToolView(Context context) {
        super(context);

        // Inflates into this view and attaches the result, so the panel becomes a child of the
        // frame.
        PtzPanelBinding2 binding = (PtzPanelBinding2) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ptz_tool, this, true);
        this.controller = new PtzControlPresenter();
        binding.setState(this.controller);
        this.controller.seekBar = binding.seekBinding.seekBar;
    }

    @Override
    public final View focusSearch(View focused, int direction) {
        FocusFinder focusFinder = FocusFinder.getInstance();
        // When nothing lies to the right of the focused view within this panel, focus is kept on
        // the panel itself instead of leaving it.
        if (direction == View.FOCUS_RIGHT) {
            View nextFocus = focusFinder.findNextFocus(this, focused, direction);
            if (nextFocus == null)
                return this;
        }

        return super.focusSearch(focused, direction);
    }

    public void setPtzControlListener(PtzControlListener listener) {
        this.controller.listener = listener;
    }
}
