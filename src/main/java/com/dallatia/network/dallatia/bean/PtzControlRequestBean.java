/*
 * Filled with setters and serialized by Gson; there are no getters. The int fields are always
 * written, so unset ones go out as 0, while unset Strings are left out by Gson's default settings.
 * Setting channel "CH1", cmd "Ptz_Cmd_Up", state "Start" and speed 10 still sends focus_step,
 * zoom_step, focus_slider and zoom_slider, each as 0.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One PTZ/Control command for a channel, e.g. {"channel": "CH1", "cmd": "Ptz_Cmd_Up", "state":
 * "Start", "speed": 10, ...}. state is "Start" or "Stop".
 */
public class PtzControlRequestBean {
    @SerializedName("channel")
    private String channel;
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("state")
    private String state;
    /**
     * A Stop command built from a fresh bean carries speed 0 unless setSpeed is called.
     */
    @SerializedName("speed")
    private int speed;
    @SerializedName("focus_step")
    private int focusStep;
    @SerializedName("zoom_step")
    private int zoomStep;
    @SerializedName("focus_slider")
    private int focusSlider;
    @SerializedName("zoom_slider")
    private int zoomSlider;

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

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZoomSlider(int zoomSlider) {
        this.zoomSlider = zoomSlider;
    }

    public void setZoomStep(int zoomStep) {
        this.zoomStep = zoomStep;
    }
}
