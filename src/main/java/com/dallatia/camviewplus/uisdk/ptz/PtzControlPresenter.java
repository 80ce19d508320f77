/*
 * Holds the state and listeners bound to the pan-tilt-zoom panel and turns button presses into
 * calls on PtzControlListener. Each repeat listener sends a "start" command on press and a "stop"
 * command on release, passing the current moveStep as the speed. Speed buttons step speedLevel
 * within speedRangeMin..speedRangeMax and keep presetText, the seek bar and moveStep matched to
 * it. Preset buttons send set, clear or call with the number parsed from presetNumber. listener
 * and seekBar are used directly, so both must be assigned before any button event arrives.
 */
package com.dallatia.camviewplus.uisdk.ptz;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.dallatia.camviewplus.uisdk.R;
import com.dallatia.camviewplus.uisdk.seekbar.IndicatorSeekBar;

import app.device2.LivePreviewController;
import ptz.PtzControlListener;

public final class PtzControlPresenter {

    /**
     * Text of the preset number sent with preset commands; parsePresetId reads it and may rewrite
     * it to "255".
     */
    public String presetNumber = "1";
    /**
     * Passed unchanged as the last argument of every ptzPreset call.
     */
    public boolean presetFlag;

    /**
     * Set to speedLevel each time a speed button changes the level.
     */
    public IndicatorSeekBar seekBar;
    /**
     * Chooses how moveStep is derived: equal to speedLevel when true, speedLevel times ten when
     * false.
     */
    public boolean linearSpeed;

    /**
     * Observable visibility and text values the bound layout reads; the focus listener swaps which
     * panel section is shown.
     */
    public final ControlState controlState = new ControlState();

    public PtzControlListener listener;

    /**
     * Bounds checked by the minus and plus speed buttons before speedLevel is changed.
     */
    public final ObservableInt speedRangeMax = new ObservableInt(10);
    public final ObservableInt speedRangeMin = new ObservableInt(1);
    public int moveStep = 10;  // linearSpeed の場合は speedLevel、それ以外は speedLevel * 10
    public int speedLevel = 1; // 1..10

    /**
     * Focusing the control button shows the movement section and hides the preset panel. The
     * preset button shows the preset panel on any focus change, gaining or losing, because
     * hasFocus is not checked for it.
     */
    public final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (v.getId() == R.id.btn_ptz_control && hasFocus) {
                controlState.panelVisible.set(false);
                controlState.moveVisible.set(true);
                controlState.presetVisible.set(false);
            }

            if (v.getId() == R.id.btn_ptz_preset) {
                controlState.panelVisible.set(true);
                controlState.moveVisible.set(false);
                controlState.presetVisible.set(true);
            }

        }
    };

    public static final class ControlState {
        public final ObservableBoolean panelVisible = new ObservableBoolean(false);
        /**
         * The speed buttons write the current speedLevel into this text.
         */
        public final ObservableField<String> presetText = new ObservableField<String>("1");
        public final ObservableBoolean moveVisible = new ObservableBoolean(true);
        public final ObservableBoolean presetVisible = new ObservableBoolean(false);
        public final ObservableBoolean zoomVisible = new ObservableBoolean(true);
        public final ObservableBoolean focusVisible = new ObservableBoolean(true);
        public final ObservableBoolean irisVisible = new ObservableBoolean(true);
        public final ObservableBoolean iconVisible = new ObservableBoolean(true);
        public final ObservableBoolean speedVisible = new ObservableBoolean(true);
        public final ObservableBoolean presetNumberVisible = new ObservableBoolean(true);
        public final ObservableBoolean autoScan = new ObservableBoolean(false);
    }

    /**
     * Plus maps to focus near and minus to focus far; isCompleted true marks a release and sends
     * stop, otherwise start.
     */
    public final RepeatImageView.RepeatListener focusRepeatListener = new RepeatImageView.RepeatListener() {
        @Override
        public void onRepeat(ImageView view, boolean isCompleted) {

            if (view.getId() == R.id.iv_plus) {

                if (isCompleted) {
                    listener.ptzControl("focus near", moveStep, "stop");
                } else {
                    listener.ptzControl("focus near", moveStep, "start");
                }


            } else if (view.getId() == R.id.iv_minus) {
                if (isCompleted) {
                    listener.ptzControl("focus far", moveStep, "stop");
                } else {
                    listener.ptzControl("focus far", moveStep, "start");
                }

            }

        }
    };

    /**
     * Same press and release pattern as focus: plus zooms in, minus zooms out.
     */
    public final RepeatImageView.RepeatListener zoomRepeatListener = new RepeatImageView.RepeatListener() {
        @Override
        public void onRepeat(ImageView view, boolean isCompleted) {

            if (view.getId() == R.id.iv_plus) {

                if (isCompleted) {
                    listener.ptzControl("zoom in", moveStep, "stop");
                } else {
                    listener.ptzControl("zoom in", moveStep, "start");
                }

            } else if (view.getId() == R.id.iv_minus) {

                if (isCompleted) {
                    listener.ptzControl("zoom out", moveStep, "stop");
                } else {
                    listener.ptzControl("zoom out", moveStep, "start");
                }

            }

        }
    };

    /**
     * Plus opens the iris and minus closes it, with start on press and stop on release.
     */
    public final RepeatImageView.RepeatListener irisRepeatListener = new RepeatImageView.RepeatListener() {
        @Override
        public void onRepeat(ImageView view, boolean isCompleted) {

            if (view.getId() == R.id.iv_plus) {

                if (isCompleted) {
                    listener.ptzControl("iris open", moveStep, "stop");
                } else {
                    listener.ptzControl("iris open", moveStep, "start");
                }

            } else if (view.getId() == R.id.iv_minus) {

                if (isCompleted) {
                    listener.ptzControl("iris close", moveStep, "stop");
                } else {
                    listener.ptzControl("iris close", moveStep, "start");
                }

            }

        }
    };

    /**
     * One listener serves every movement, preset and speed button; each if compares the view id,
     * so only the branch matching the pressed button runs. Direction buttons send start on press
     * and stop on release.
     */
    public final RepeatImageView.RepeatListener moveRepeatListener = new RepeatImageView.RepeatListener() {
        @Override
        public void onRepeat(ImageView view, boolean isCompleted) {
            int id = view.getId();
            if (R.id.iv_left_up == id) {

                if (isCompleted) {
                    listener.ptzControl("up left", moveStep, "stop");
                } else {
                    listener.ptzControl("up left", moveStep, "start");
                }
            }

            if (R.id.iv_up == view.getId()) {

                if (isCompleted) {
                    listener.ptzControl("up", moveStep, "stop");
                } else {
                    listener.ptzControl("up", moveStep, "start");
                }

            }


            if (R.id.iv_right_up == view.getId()) {

                if (isCompleted) {
                    listener.ptzControl("up right", moveStep, "stop");
                } else {
                    listener.ptzControl("up right", moveStep, "start");
                }
            }

            if (R.id.iv_left == view.getId()) {

                if (isCompleted) {
                    listener.ptzControl("left", moveStep, "stop");
                } else {
                    listener.ptzControl("left", moveStep, "start");
                }
            }


            if (R.id.iv_right == view.getId()) {

                if (isCompleted) {
                    listener.ptzControl("right", moveStep, "stop");
                } else {
                    listener.ptzControl("right", moveStep, "start");
                }
            }


            if (R.id.iv_left_down == view.getId()) {

                if (isCompleted) {
                    listener.ptzControl("down left", moveStep, "stop");
                } else {
                    listener.ptzControl("down left", moveStep, "start");
                }
            }

            if (R.id.iv_down == view.getId()) {

                if (isCompleted) {
                    listener.ptzControl("down", moveStep, "stop");
                } else {
                    listener.ptzControl("down", moveStep, "start");
                }

            }

            if (R.id.iv_right_down == view.getId()) {
                if (isCompleted) {
                    listener.ptzControl("down right", moveStep, "stop");
                } else {
                    listener.ptzControl("down right", moveStep, "start");
                }
            }


            // Preset actions fire only on release, so a press on its own sends nothing.
            if (R.id.iv_preset_add == view.getId()) {
                if (isCompleted) {
                    listener.ptzPreset("set", parsePresetId(PtzControlPresenter.this), presetFlag);
                }
            }

            if (R.id.iv_preset_delete == view.getId()) {
                if (isCompleted) {
                    listener.ptzPreset("clear", parsePresetId(PtzControlPresenter.this), presetFlag);
                }
            }


            if (R.id.iv_preset_jump == view.getId()) {
                if (isCompleted) {
                    listener.ptzPreset("call", parsePresetId(PtzControlPresenter.this), presetFlag);
                }
            }

            // A release of minus lowers the level by one unless it is already at the minimum; for
            // example, level 3 becomes 2 and moveStep becomes 20, or 2 with linearSpeed.
            if (R.id.iv_minus_speed == view.getId()) {
                if (isCompleted) {
                    if (speedLevel > speedRangeMin.get()) {
                        speedLevel = speedLevel - 1;
                        controlState.presetText.set(speedLevel + "");
                        seekBar.setProgress(speedLevel);
                        //1..10 or 10..100
                        moveStep = linearSpeed ? speedLevel : speedLevel * 10;
                    }
                }
            }


            // A release of plus raises the level by one up to speedRangeMax; for example, level 10
            // with a maximum of 10 stays unchanged.
            if (R.id.iv_plus_speed == view.getId()) {
                if (isCompleted) {
                    if (speedLevel < speedRangeMax.get()) {
                        speedLevel = speedLevel + 1;
                        controlState.presetText.set(speedLevel + "");
                        seekBar.setProgress(speedLevel);
                        //1..10 or 10..100
                        moveStep = linearSpeed ? speedLevel : speedLevel * 10;
                    }
                }
            }

        }
    };

    /**
     * Returns the preset number as an int, clamping anything above 255 to 255 and writing "255"
     * back into presetNumber. Unparsable text such as "abc" also becomes 255. Zero and negative
     * values pass through unchanged, so "-3" gives -3.
     */
    public static int parsePresetId(PtzControlPresenter presenter) {
        int val = 255;
        try {
            val = Integer.valueOf(presenter.presetNumber);
            if (val > 255) {
                presenter.presetNumber = "255";
                val = 255;
            }
        } catch (NumberFormatException e) {
            presenter.presetNumber = "255";
            val = 255;
        }
        return val;
    }

}
