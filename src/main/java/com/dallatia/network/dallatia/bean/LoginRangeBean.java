/*
 * Gson model of a JSON object describing a login screen. It holds the device type, the current and
 * default language, a table of per-language display strings, length rules for the username and
 * password, and a set of on/off flags and custom settings. Top-level fields are plain boxed
 * values, so any key absent from the JSON leaves its field null. Three fields hold nested objects:
 * lang_strs is a LanguageStrs, and username and password are instances of the inner Username and
 * Password classes. The nested classes have private constructors, so instances reach callers
 * through deserialization or the getters rather than through construction outside this class.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

public class LoginRangeBean {
    /**
     * Field names copy the JSON keys, underscores included, so the annotation and the field name
     * read the same. Gson still uses only the annotation string to match keys.
     */
    @SerializedName("device_type")
    private String device_type;
    @SerializedName("cur_lang")
    private String cur_lang;
    /**
     * Parsed from an object with type, max_len and min_len keys. Username exposes no getters, so
     * code outside LoginRangeBean cannot read those three values through this reference.
     */
    @SerializedName("username")
    private Username username;
    @SerializedName("password")
    private Password password;
    /**
     * pwd_tip and password_tips are separate JSON keys and are read independently. Either one can
     * be null when its key is missing.
     */
    @SerializedName("pwd_tip")
    private Boolean pwd_tip;
    @SerializedName("password_tips")
    private Boolean password_tips;
    @SerializedName("lang_strs")
    private LanguageStrs lang_strs;
    @SerializedName("default_lang")
    private String default_lang;
    /**
     * custom_name and custom_logo are Integers, not Booleans. A JSON boolean under either key will
     * not parse into these fields.
     */
    @SerializedName("custom_name")
    private Integer custom_name;
    @SerializedName("custom_logo")
    private Integer custom_logo;
    /**
     * Boxed, so a missing first_login_flag key gives null rather than false. Callers testing it
     * with if must null-check first or risk NullPointerException.
     */
    @SerializedName("first_login_flag")
    private Boolean first_login_flag;
    @SerializedName("support_app")
    private Boolean support_app;
    @SerializedName("wifi_ip")
    private String wifi_ip;
    @SerializedName("web_title")
    private String web_title;
    @SerializedName("site_version")
    private String site_version;
    @SerializedName("support_recover_password")
    private Boolean support_recover_password;
    @SerializedName("use_recover_password")
    private Boolean use_recover_password;
    @SerializedName("default_username")
    private String default_username;
    /**
     * Like the other Boolean flags, password_enc is null when its key is absent. That null case is
     * separate from an explicit false.
     */
    @SerializedName("password_enc")
    private Boolean password_enc;
    /**
     * no_pixelCount is parsed and has accessors, but toString does not print it.
     */
    @SerializedName("no_pixelCount")
    private Boolean no_pixelCount;

    public String getCur_lang() {
        return cur_lang;
    }

    public Integer getCustom_logo() {
        return custom_logo;
    }

    public Integer getCustom_name() {
        return custom_name;
    }

    public String getDefault_lang() {
        return default_lang;
    }

    public String getDefault_username() {
        return default_username;
    }

    public String getDevice_type() {
        return device_type;
    }

    /**
     * Returns the boxed value directly, and every Boolean getter here does the same. Null means
     * the key was absent.
     */
    public Boolean getFirst_login_flag() {
        return first_login_flag;
    }

    public LanguageStrs getLang_strs() {
        return lang_strs;
    }

    public Boolean getNo_pixelCount() {
        return no_pixelCount;
    }

    /**
     * Returns the inner Password instance as parsed, or null if the password key was missing.
     */
    public Password getPassword() {
        return password;
    }

    public Boolean getPassword_enc() {
        return password_enc;
    }

    public Boolean getPassword_tips() {
        return password_tips;
    }

    public Boolean getPwd_tip() {
        return pwd_tip;
    }

    public String getSite_version() {
        return site_version;
    }

    public Boolean getSupport_app() {
        return support_app;
    }

    public Boolean getSupport_recover_password() {
        return support_recover_password;
    }

    public Boolean getUse_recover_password() {
        return use_recover_password;
    }

    public Username getUsername() {
        return username;
    }

    public String getWeb_title() {
        return web_title;
    }

    public String getWifi_ip() {
        return wifi_ip;
    }

    public void setCur_lang(String cur_lang) {
        this.cur_lang = cur_lang;
    }

    public void setCustom_logo(Integer custom_logo) {
        this.custom_logo = custom_logo;
    }

    public void setCustom_name(Integer custom_name) {
        this.custom_name = custom_name;
    }

    public void setDefault_lang(String default_lang) {
        this.default_lang = default_lang;
    }

    public void setDefault_username(String default_username) {
        this.default_username = default_username;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFirst_login_flag(Boolean first_login_flag) {
        this.first_login_flag = first_login_flag;
    }

    public void setLang_strs(LanguageStrs lang_strs) {
        this.lang_strs = lang_strs;
    }

    public void setNo_pixelCount(Boolean no_pixelCount) {
        this.no_pixelCount = no_pixelCount;
    }

    public void setPassword(Password password) {
        this.password = password;
    }

    public void setPassword_enc(Boolean password_enc) {
        this.password_enc = password_enc;
    }

    public void setPassword_tips(Boolean password_tips) {
        this.password_tips = password_tips;
    }

    public void setPwd_tip(Boolean pwd_tip) {
        this.pwd_tip = pwd_tip;
    }

    public void setSite_version(String site_version) {
        this.site_version = site_version;
    }

    public void setSupport_app(Boolean support_app) {
        this.support_app = support_app;
    }

    public void setSupport_recover_password(Boolean support_recover_password) {
        this.support_recover_password = support_recover_password;
    }

    public void setUse_recover_password(Boolean use_recover_password) {
        this.use_recover_password = use_recover_password;
    }

    public void setUsername(Username username) {
        this.username = username;
    }

    public void setWeb_title(String web_title) {
        this.web_title = web_title;
    }

    public void setWifi_ip(String wifi_ip) {
        this.wifi_ip = wifi_ip;
    }

    @Override
    public String toString() {
        // Builds a logging string from every top-level field except no_pixelCount. username and
        // password print through Object's default toString, because Username and Password do not
        // override it. The result therefore shows a class name and hash code, not type or lengths.
        // Some Boolean fields, such as password_tips, are quoted and others are not. A null field
        // prints as null, or as 'null' when quoted.
        return "LoginRangeBean{" +
                "device_type='" + device_type + '\'' +
                ", cur_lang='" + cur_lang + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", pwd_tip=" + pwd_tip +
                ", password_tips='" + password_tips + '\'' +
                ", lang_strs=" + lang_strs +
                ", default_lang='" + default_lang + '\'' +
                ", custom_name=" + custom_name +
                ", custom_logo=" + custom_logo +
                ", first_login_flag=" + first_login_flag +
                ", support_app=" + support_app +
                ", wifi_ip='" + wifi_ip + '\'' +
                ", web_title='" + web_title + '\'' +
                ", site_version='" + site_version + '\'' +
                ", support_recover_password=" + support_recover_password +
                ", use_recover_password=" + use_recover_password +
                ", default_username='" + default_username + '\'' +
                ", password_enc=" + password_enc +
                '}';
    }

    /**
     * Static nested map of language codes to display strings, one String field per JSON key.
     * Declaring it static lets Gson create it without an enclosing LoginRangeBean instance. A code
     * missing from the JSON leaves its field null, so callers picking a string by code must handle
     * null.
     */
    public static class LanguageStrs {
        /**
         * ARA is declared before the getters and the other codes after them. Gson binds by
         * annotation name, so field order has no effect on parsing.
         */
        @SerializedName("ARA")
        private String ARA;

        public String getARA() {
            return ARA;
        }

        public String getBRG() {
            return BRG;
        }

        public String getCHS() {
            return CHS;
        }

        public String getCHT() {
            return CHT;
        }

        public String getCSY() {
            return CSY;
        }

        public String getDAN() {
            return DAN;
        }

        public String getDEU() {
            return DEU;
        }

        public String getELL() {
            return ELL;
        }

        public String getENU() {
            return ENU;
        }

        public String getESN() {
            return ESN;
        }

        public String getFIN() {
            return FIN;
        }

        public String getFLM() {
            return FLM;
        }

        public String getFRA() {
            return FRA;
        }

        public String getHEB() {
            return HEB;
        }

        public String getHIN() {
            return HIN;
        }

        public String getHOL() {
            return HOL;
        }

        public String getHUN() {
            return HUN;
        }

        public String getIND() {
            return IND;
        }

        public String getITA() {
            return ITA;
        }

        public String getJPN() {
            return JPN;
        }

        public String getKOR() {
            return KOR;
        }

        public String getPLK() {
            return PLK;
        }

        public String getPOS() {
            return POS;
        }

        public String getPTB() {
            return PTB;
        }

        public String getPTG() {
            return PTG;
        }

        public String getROM() {
            return ROM;
        }

        public String getRUS() {
            return RUS;
        }

        public String getSLK() {
            return SLK;
        }

        public String getSLV() {
            return SLV;
        }

        public String getSVE() {
            return SVE;
        }

        public String getTHA() {
            return THA;
        }

        public String getTUR() {
            return TUR;
        }

        public String getUKA() {
            return UKA;
        }

        public String getVIE() {
            return VIE;
        }

        /**
         * Each annotation key equals the field name and its getter suffix. Adding a language needs
         * the field, the annotation and a getter kept in step.
         */
        @SerializedName("BRG")
        private String BRG;
        @SerializedName("CHS")
        private String CHS;
        @SerializedName("CHT")
        private String CHT;
        @SerializedName("CSY")
        private String CSY;
        @SerializedName("DAN")
        private String DAN;
        @SerializedName("DEU")
        private String DEU;
        @SerializedName("ELL")
        private String ELL;
        @SerializedName("ENU")
        private String ENU;
        @SerializedName("ESN")
        private String ESN;
        @SerializedName("FIN")
        private String FIN;
        @SerializedName("FLM")
        private String FLM;
        @SerializedName("FRA")
        private String FRA;
        @SerializedName("HEB")
        private String HEB;
        @SerializedName("HIN")
        private String HIN;
        @SerializedName("HOL")
        private String HOL;
        @SerializedName("HUN")
        private String HUN;
        @SerializedName("IND")
        private String IND;
        @SerializedName("ITA")
        private String ITA;
        @SerializedName("JPN")
        private String JPN;
        @SerializedName("KOR")
        private String KOR;
        @SerializedName("PLK")
        private String PLK;
        @SerializedName("POS")
        private String POS;
        @SerializedName("PTB")
        private String PTB;
        @SerializedName("PTG")
        private String PTG;
        @SerializedName("ROM")
        private String ROM;
        @SerializedName("RUS")
        private String RUS;
        @SerializedName("SLK")
        private String SLK;
        @SerializedName("SLV")
        private String SLV;
        @SerializedName("SVE")
        private String SVE;
        @SerializedName("THA")
        private String THA;
        @SerializedName("TUR")
        private String TUR;
        @SerializedName("UKA")
        private String UKA;
        @SerializedName("VIE")
        private String VIE;

        /**
         * Private, so code outside LoginRangeBean cannot create one with new. Instances come from
         * deserialization.
         */
        private LanguageStrs() {}
    }

    /**
     * Non-static inner class, so every instance belongs to an enclosing LoginRangeBean. Unlike
     * LanguageStrs, it cannot be created without one.
     */
    public class Username {
        @SerializedName("type")
        private String type;
        /**
         * max_len and min_len are Strings, not numbers. A length check has to parse them first,
         * and parsing fails on null or non-numeric text.
         */
        @SerializedName("max_len")
        private String max_len;
        @SerializedName("min_len")
        private String min_len;

        /**
         * Private constructor with no getters, so the parsed values are reachable only from
         * LoginRangeBean or by reflection.
         */
        private Username() {}
    }
    /**
     * Same shape and JSON keys as Username, kept as a separate type for the password rules.
     */
    public class Password {
        @SerializedName("type")
        private String type;
        @SerializedName("max_len")
        private String max_len;
        @SerializedName("min_len")
        private String min_len;

        /**
         * Private like Username's, so instances come from deserialization rather than outside
         * construction.
         */
        private Password() {}
    }
}
