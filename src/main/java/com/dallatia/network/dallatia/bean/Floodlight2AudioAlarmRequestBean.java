/*
 * Holds one channel's floodlight, audio alarm and red-blue light settings as a Gson model. Each
 * field is bound to the JSON key named in its @SerializedName, and Gson reads and writes that key
 * no matter what the Java field is called. Every field is a boxed type or an object reference, so
 * any setting the caller never sets stays null. With Gson's default settings, null fields are left
 * out when serializing, so a caller can fill in only the settings it means to send. The two range
 * fields reuse Floodlight2AudioAlarmValueRangeBean, the same type the response bean uses.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

public class Floodlight2AudioAlarmRequestBean {
    /**
     * Gson matches JSON keys by these annotation strings, not by field names. The mixed casing of
     * the audioAlarm_ and redBlueLight_ keys must stay exactly as written. Renaming a Java field
     * leaves the JSON form unchanged, but editing an annotation string changes which key is
     * written and read.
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

    public String getOperationType() {
        return operationType;
    }

    /**
     * Returns the boxed value, which is null when it was never set or when the key was absent from
     * parsed JSON. Using the result directly in a condition unboxes it and throws
     * NullPointerException on null.
     */
    public Boolean isAudioAlarmSwitch() {
        return audioAlarmSwitch;
    }

    /**
     * Can return null under the same rule as isAudioAlarmSwitch, so check for null before
     * unboxing.
     */
    public Boolean isFloodLightSwitch() {
        return floodLightSwitch;
    }

    /**
     * Can return null under the same rule as isAudioAlarmSwitch, so check for null before
     * unboxing.
     */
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
        // Lists every field in declaration order for logging. Only channel and operationType are
        // wrapped in single quotes. Unset fields print as null, and the range objects print
        // through string concatenation, which uses their own toString. For example, a bean with
        // only channel "1" set gives "Floodlight2AudioAlarmRequestBean{channel='1',
        // floodLightSwitch=null, floodLightValue=null, ..." and ends with "operationType='null'}".
        return "Floodlight2AudioAlarmRequestBean{" +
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
