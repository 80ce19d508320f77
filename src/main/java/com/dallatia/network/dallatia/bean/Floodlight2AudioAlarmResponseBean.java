/*
 * Gson model for one channel's floodlight, audio alarm and red-blue light settings as returned in
 * a reply. It has the same field types and JSON keys as Floodlight2AudioAlarmRequestBean, so one
 * JSON object of that shape can be parsed into either class. A key missing from the JSON leaves
 * its boxed field null rather than false or 0, so readers must null-check before unboxing.
 * MulChnAlarmResponse carries a list of these, one per element of its channel_info array.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

public class Floodlight2AudioAlarmResponseBean {
    /**
     * These keys match the request bean's keys one for one. Changing a key here without changing
     * it there makes the two classes read and write different JSON shapes.
     */
    @SerializedName("channel")
    private String channel;
    @SerializedName("floodlight_switch")
    private Boolean floodLightSwitch;
    @SerializedName("floodlight_value")
    private Integer floodLightValue;
    @SerializedName("floodlight_mode")
    private Integer floodLightMode;
    @SerializedName("floodlight_strobe_frequency")
    private Integer floodLightStrobeFrequency;
    @SerializedName("floodlight_value_range")
    private Floodlight2AudioAlarmValueRangeBean floodlightAlarmValueRange;
    @SerializedName("audioAlarm_switch")
    private Boolean audioAlarmSwitch;
    @SerializedName("audioAlarm_value")
    private Integer audioAlarmValue;
    @SerializedName("audioAlarm_value_range")
    private Floodlight2AudioAlarmValueRangeBean audioAlarmValueRange;
    @SerializedName("redBlueLight_switch")
    private Boolean redBlueLightSwitch;
    /**
     * operationType has a setter and shows up in toString, but this class defines no getter for
     * it.
     */
    @SerializedName("operation_type")
    private String operationType;

    public Integer getAudioAlarmValue() {
        return audioAlarmValue;
    }

    public Floodlight2AudioAlarmValueRangeBean getAudioAlarmValueRange() {
        return audioAlarmValueRange;
    }

    public String getChannel() {
        return channel;
    }

    public Integer getFloodLightMode() {
        return floodLightMode;
    }

    public Integer getFloodLightStrobeFrequency() {
        return floodLightStrobeFrequency;
    }

    public Integer getFloodLightValue() {
        return floodLightValue;
    }

    public Floodlight2AudioAlarmValueRangeBean getFloodlightAlarmValueRange() {
        return floodlightAlarmValueRange;
    }

    /**
     * Returns null when audioAlarm_switch was absent from the parsed JSON. Unboxing that null in a
     * condition throws NullPointerException.
     */
    public Boolean isAudioAlarmSwitch() {
        return audioAlarmSwitch;
    }

    public Boolean isFloodLightSwitch() {
        return floodLightSwitch;
    }

    public Boolean isRedBlueLightSwitch() {
        return redBlueLightSwitch;
    }

    public void setAudioAlarmSwitch(Boolean audioAlarmSwitch) {
        this.audioAlarmSwitch = audioAlarmSwitch;
    }

    public void setAudioAlarmValue(Integer audioAlarmValue) {
        this.audioAlarmValue = audioAlarmValue;
    }

    public void setAudioAlarmValueRange(Floodlight2AudioAlarmValueRangeBean audioAlarmValueRange) {
        this.audioAlarmValueRange = audioAlarmValueRange;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFloodLightMode(Integer floodLightMode) {
        this.floodLightMode = floodLightMode;
    }

    public void setFloodLightStrobeFrequency(Integer floodLightStrobeFrequency) {
        this.floodLightStrobeFrequency = floodLightStrobeFrequency;
    }

    public void setFloodLightSwitch(Boolean floodLightSwitch) {
        this.floodLightSwitch = floodLightSwitch;
    }

    public void setFloodLightValue(Integer floodLightValue) {
        this.floodLightValue = floodLightValue;
    }

    public void setFloodlightAlarmValueRange(Floodlight2AudioAlarmValueRangeBean floodlightAlarmValueRange) {
        this.floodlightAlarmValueRange = floodlightAlarmValueRange;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setRedBlueLightSwitch(Boolean redBlueLightSwitch) {
        this.redBlueLightSwitch = redBlueLightSwitch;
    }

    @Override
    public String toString() {
        // Same layout as the request bean's toString, apart from the class-name prefix. channel
        // and operationType are single-quoted, and nulls print as null. For example, parsing
        // {"channel":"2","floodlight_switch":true} gives
        // "Floodlight2AudioAlarmResponseBean{channel='2', floodLightSwitch=true,
        // floodLightValue=null, ...}".
        return "Floodlight2AudioAlarmResponseBean{" +
                "channel='" + channel + '\'' +
                ", floodLightSwitch=" + floodLightSwitch +
                ", floodLightValue=" + floodLightValue +
                ", floodLightMode=" + floodLightMode +
                ", floodLightStrobeFrequency=" + floodLightStrobeFrequency +
                ", floodlightAlarmValueRange=" + floodlightAlarmValueRange +
                ", audioAlarmSwitch=" + audioAlarmSwitch +
                ", audioAlarmValue=" + audioAlarmValue +
                ", audioAlarmValueRange=" + audioAlarmValueRange +
                ", redBlueLightSwitch=" + redBlueLightSwitch +
                ", operationType='" + operationType + '\'' +
                '}';
    }
}
