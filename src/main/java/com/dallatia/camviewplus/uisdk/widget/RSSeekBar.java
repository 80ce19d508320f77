/*
 * Seek bar for D-pad use whose change listener fires only for progress set through
 * setProgressByUser. setOnSeekBarChangeListener just stores the listener, and setProgressByUser
 * briefly registers a forwarding listener with the parent, sets progress, then removes it. Left
 * and right key presses are not consumed, so they become focus searches, and focusSearch turns
 * each into one key-increment step before normal focus handling.
 */
package com.dallatia.camviewplus.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class RSSeekBar extends AppCompatSeekBar {
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    public RSSeekBar(Context context) {
        super(context);
    }

    public RSSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final View focusSearch(int direction) {
        int progress = getProgress();
        if (direction == View.FOCUS_RIGHT) {
            progress += getKeyProgressIncrement();
            // Steps past the end are dropped, not clamped: with max 100, progress 98 and increment
            // 5, 103 fails the check and progress stays 98.
            if (progress <= getMax()) {
                setProgressByUser(progress);
            }
        } else if (direction == View.FOCUS_LEFT) {
            progress -= getKeyProgressIncrement();
            // Likewise at the low end, progress 3 with increment 5 gives -2 and nothing changes.
            if (progress >= 0) {
                setProgressByUser(progress);
            }
        }
        return super.focusSearch(direction);
    }

    /** Left and right are left to focus search, which steps the progress above. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        // Not passed to the parent, so touch drags and plain setProgress calls raise no callbacks
        // here.
        seekBarChangeListener = l;
    }

    public void setProgressByUser(int progress) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarChangeListener != null) {
                    // Always reports fromUser as true.
                    seekBarChangeListener.onProgressChanged(seekBar, progress, true);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        setProgress(progress);
        // Removing the forwarder right after setProgress limits it to the callback raised by this
        // call; an unchanged value raises none.
        super.setOnSeekBarChangeListener(null);
    }
}
