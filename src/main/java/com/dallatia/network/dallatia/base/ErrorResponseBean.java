/*
 * Gson-mapped set of limits and string lists that a reply may carry; each field is read from the
 * JSON key in its annotation. The three Integer fields stay null when their key is absent, so null
 * is distinct from a limit of zero. Ten of the twelve fields have setters; chCloudVideoUsed and
 * maxCloudVideoUpload can only be read.
 */
package com.dallatia.network.dallatia.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponseBean {

    @SerializedName("pdvd_chn")
    private List<String> pdvdChannel;

    @SerializedName("fd_chn")
    private List<String> fdChannel;

    /**
     * Boxed Integer, so an absent max_limit_num reads as null; a caller that unboxes it must check
     * for null first.
     */
    @SerializedName("max_limit_num")
    private Integer maxLimitNum;

    @SerializedName("target_detection_is_open")
    private List<String> targetDetectionIsOpen;

    /**
     * The Java name differs from its key, cloud_video_is_used. Renaming the field is harmless only
     * while the annotation keeps that key.
     */
    @SerializedName("cloud_video_is_used")
    private List<String> chCloudVideoUsed;

    /**
     * Null when the reply has no max_cloud_video_upload_num key. No setter exists, so only Gson
     * fills it.
     */
    @SerializedName("max_cloud_video_upload_num")
    private Integer maxCloudVideoUpload;

    @SerializedName("intrusion_pdvd_chn")
    private List<String> intrusionPdvdChannel;

    @SerializedName("lcd_pdvd_chn")
    private List<String> lcdPdvdChannel;

    @SerializedName("max_target_detection_num")
    private Integer maxTargetDetectionNum;

    @SerializedName("regionentrance_pdvd_chn")
    private List<String> regionentrancePdvdChannel;

    @SerializedName("pid_pdvd_chn")
    private List<String> pidPdvdChannel;

    @SerializedName("regionexiting_pdvd_chn")
    private List<String> regionexitingPdvdChannel;

    /**
     * Returns the list Gson built, not a copy, so any change the caller makes shows up in this
     * bean.
     */
    public List<String> getChCloudVideoUsed() {
        return chCloudVideoUsed;
    }

    public List<String> getFdChannel() {
        return fdChannel;
    }

    public List<String> getIntrusionPdvdChannel() {
        return intrusionPdvdChannel;
    }

    public List<String> getLcdPdvdChannel() {
        return lcdPdvdChannel;
    }

    public Integer getMaxCloudVideoUpload() {
        return maxCloudVideoUpload;
    }

    public Integer getMaxLimitNum() {
        return maxLimitNum;
    }

    public Integer getMaxTargetDetectionNum() {
        return maxTargetDetectionNum;
    }

    public List<String> getPdvdChannel() {
        return pdvdChannel;
    }

    public List<String> getPidPdvdChannel() {
        return pidPdvdChannel;
    }

    public List<String> getRegionentrancePdvdChannel() {
        return regionentrancePdvdChannel;
    }

    public List<String> getRegionexitingPdvdChannel() {
        return regionexitingPdvdChannel;
    }

    public List<String> getTargetDetectionIsOpen() {
        return targetDetectionIsOpen;
    }

    public void setFdChannel(List<String> fdChannel) {
        this.fdChannel = fdChannel;
    }

    public void setIntrusionPdvdChannel(List<String> intrusionPdvdChannel) {
        this.intrusionPdvdChannel = intrusionPdvdChannel;
    }

    public void setLcdPdvdChannel(List<String> lcdPdvdChannel) {
        this.lcdPdvdChannel = lcdPdvdChannel;
    }

    public void setMaxLimitNum(Integer maxLimitNum) {
        this.maxLimitNum = maxLimitNum;
    }

    public void setMaxTargetDetectionNum(Integer maxTargetDetectionNum) {
        this.maxTargetDetectionNum = maxTargetDetectionNum;
    }

    public void setPdvdChannel(List<String> pdvdChannel) {
        this.pdvdChannel = pdvdChannel;
    }

    public void setPidPdvdChannel(List<String> pidPdvdChannel) {
        this.pidPdvdChannel = pidPdvdChannel;
    }

    public void setRegionentrancePdvdChannel(List<String> regionentrancePdvdChannel) {
        this.regionentrancePdvdChannel = regionentrancePdvdChannel;
    }

    public void setRegionexitingPdvdChannel(List<String> regionexitingPdvdChannel) {
        this.regionexitingPdvdChannel = regionexitingPdvdChannel;
    }

    public void setTargetDetectionIsOpen(List<String> targetDetectionIsOpen) {
        this.targetDetectionIsOpen = targetDetectionIsOpen;
    }
}
