/*
 * Gson model for a JSON object with cloud host and port, an SSID, an encryption type and a
 * password nested as a BaseEncPassword. Every field is a String or object reference, so absent
 * keys leave nulls. It is plain accessors with no validation.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;
import com.dallatia.network.dallatia.base.BaseEncPassword;

public class StaParameterBean {
    @SerializedName("cloudhost")
    private String cloudhost;
    /**
     * The port is carried as a String. Numeric use requires parsing, which fails on null or
     * non-digit text.
     */
    @SerializedName("cloudport")
    private String cloudport;
    @SerializedName("encryptionType")
    private String encryptionType;
    @SerializedName("ssid")
    private String ssid;
    /**
     * Nested object parsed into BaseEncPassword under the JSON key base_enc_password.
     */
    @SerializedName("base_enc_password")
    private BaseEncPassword baseEncPassword;

    public BaseEncPassword getBaseEncPassword() {
        return baseEncPassword;
    }

    public String getCloudhost() {
        return cloudhost;
    }

    public String getCloudport() {
        return cloudport;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBaseEncPassword(BaseEncPassword baseEncPassword) {
        this.baseEncPassword = baseEncPassword;
    }

    public void setCloudhost(String cloudhost) {
        this.cloudhost = cloudhost;
    }

    public void setCloudport(String cloudport) {
        this.cloudport = cloudport;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
