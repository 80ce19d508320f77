/*
 * Maps a JSON object onto Java fields through Gson's @SerializedName, renaming snake_case keys
 * such as activation_pwd to camelCase fields. activation_pwd and base_enc_password both decode
 * into BaseEncPassword. base_secondary_authentication decodes into the nested
 * BaseSecondaryAuthentication, which holds a cipher string and a seq number. Getters and setters
 * pass values through unchanged, and absent keys leave fields null.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;
import com.dallatia.network.dallatia.base.BaseEncPassword;

public class DevicePasswordBean {
    @SerializedName("activation_pwd")
    private BaseEncPassword activationPwd;
    @SerializedName("base_enc_password")
    private BaseEncPassword baseEncPassword;
    @SerializedName("base_secondary_authentication")
    private BaseSecondaryAuthentication baseSecondaryAuthentication;
    @SerializedName("password")
    private String password;
    /**
     * supportRecoverPwd and synActivationPwd are boxed Booleans, so unboxing them when their keys
     * are missing throws NullPointerException; Boolean.TRUE.equals(...) treats absence as false.
     */
    @SerializedName("support_recover_pwd")
    private Boolean supportRecoverPwd;
    @SerializedName("syn_activation_pwd")
    private Boolean synActivationPwd;

    public BaseEncPassword getActivationPwd() {
        return activationPwd;
    }

    public BaseEncPassword getBaseEncPassword() {
        return baseEncPassword;
    }

    public BaseSecondaryAuthentication getBaseSecondaryAuthentication() {
        return baseSecondaryAuthentication;
    }

    public String getPassword() {
        return password;
    }

    public Boolean getSupportRecoverPwd() {
        return supportRecoverPwd;
    }

    public Boolean getSynActivationPwd() {
        return synActivationPwd;
    }

    public void setActivationPwd(BaseEncPassword activationPwd) {
        this.activationPwd = activationPwd;
    }

    public void setBaseEncPassword(BaseEncPassword baseEncPassword) {
        this.baseEncPassword = baseEncPassword;
    }

    public void setBaseSecondaryAuthentication(BaseSecondaryAuthentication baseSecondaryAuthentication) {
        this.baseSecondaryAuthentication = baseSecondaryAuthentication;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSupportRecoverPwd(Boolean supportRecoverPwd) {
        this.supportRecoverPwd = supportRecoverPwd;
    }

    public void setSynActivationPwd(Boolean synActivationPwd) {
        this.synActivationPwd = synActivationPwd;
    }


    /**
     * Static nested type, so it can be created without an enclosing DevicePasswordBean. seq is an
     * Integer and may be null. There is no toString, so printing an instance shows Object's
     * default form.
     */
    public static class BaseSecondaryAuthentication {
        @SerializedName("cipher")
        private String cipher;
        @SerializedName("seq")
        private Integer seq;

        public String getCipher() {
            return cipher;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }
    }

}
