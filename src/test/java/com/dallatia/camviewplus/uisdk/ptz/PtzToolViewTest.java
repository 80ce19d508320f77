package com.dallatia.camviewplus.uisdk.ptz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dallatia.camviewplus.uisdk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ptz.databinding.PtzPanelBinding2;
import ptz.PtzControlListener;

/** The PTZ panel is bound from ptz_tool: its buttons reach the presenter, which the panel shows. */
@RunWith(RobolectricTestRunner.class)
public class PtzToolViewTest {

    @Test
    public void speedPlusRaisesTheShownSpeedAndArrowsSendIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtzToolView toolView = new PtzToolView(activity);
        activity.setContentView(toolView);
        List<String> sent = new ArrayList<>();
        toolView.setPtzControlListener(new PtzControlListener() {
            @Override
            public void ptzControl(String action, int speed, String state) {
                sent.add(action + " " + speed + " " + state);
            }

            @Override
            public void ptzPreset(String preset, int presetIndex, boolean newBallHead) {
                sent.add(preset + " " + presetIndex);
            }
        });
        PtzPanelBinding2 binding = DataBindingUtil.getBinding(toolView.getChildAt(0));
        binding.executePendingBindings();
        assertEquals("1", binding.seekBinding.valueText.getText().toString());

        press(toolView.findViewById(R.id.iv_plus_speed));
        binding.executePendingBindings();
        assertEquals("2", binding.seekBinding.valueText.getText().toString());
        assertEquals(2, toolView.controller.seekBar.getProgress());

        press(toolView.findViewById(R.id.iv_up));
        assertEquals("[up 20 start, up 20 stop]", sent.toString());

        binding.directionBinding.autoScanBox.performClick();
        assertTrue(toolView.controller.controlState.autoScan.get());
        assertEquals("auto scan 20 start", sent.get(2));
    }

    private static void press(View button) {
        button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }
}
