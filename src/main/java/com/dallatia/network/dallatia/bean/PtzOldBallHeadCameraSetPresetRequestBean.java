/*
 * Built with setters and serialized by Gson, this bean has the same fields as
 * PtzNewBallHeadCameraSetPresetRequestBean except that the preset goes out as
 * "preset_point_index". Unset ints are sent as 0, so setting only channel, cmd and
 * presetPointIndex still writes preset_point_time and the four focus and zoom values as 0. Unset
 * Strings are omitted under Gson's default settings.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A preset command (Ptz_Cmd_AddPreset, _CallPreset or _ClearPreset) for PTZ/Control in the older
 * form, which names the preset by presetPointIndex.
 */
public class PtzOldBallHeadCameraSetPresetRequestBean {
    @SerializedName("channel")
    private String channel;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("focus_step")
    private int focusStep;
    @SerializedName("zoom_step")
    private int zoomStep;
    @SerializedName("focus_slider")
    private int focusSlider;
    @SerializedName("zoom_slider")
    private int zoomSlider;
    @SerializedName("preset_point_index")
    private int presetPointIndex;
    @SerializedName("preset_point_time")
    private int presetPointTime;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFocusSlider(int focusSlider) {
        this.focusSlider = focusSlider;
    }

    public void setFocusStep(int focusStep) {
        this.focusStep = focusStep;
    }

    /**
     * Written as preset_point_index; index 3 gives "preset_point_index": 3 and no preset_point_no
     * key.
     */
    public void setPresetPointIndex(int presetPointIndex) {
        this.presetPointIndex = presetPointIndex;
    }

    public void setPresetPointTime(int presetPointTime) {
        this.presetPointTime = presetPointTime;
    }

    public void setZoomSlider(int zoomSlider) {
        this.zoomSlider = zoomSlider;
    }

    public void setZoomStep(int zoomStep) {
        this.zoomStep = zoomStep;
    }
}
