/*
 * Plain holder with no Gson names: it is filled only through its setters, so every field keeps
 * Java's default (null, 0 or false) until its setter runs. The getters return what was stored
 * without checks or fallbacks. A caller that needs realPort must handle 0 itself, and one that
 * reads ip, cookie or token before they were set gets null.
 */
package com.dallatia.network.dallatia.api;

/**
 * What a recorder's login returned for its web API: where to reach it, and the cookie and token
 * every request carries.
 */
public class ApiLoginInfo {
    private String ip;
    private int port;
    /**
     * The recorder's own port, which may differ from the port reached; 0 when not given.
     */
    private int realPort;
    private String cookie;
    private String token;
    private boolean https;
    private String realIpOrId;
    /**
     * "media" for recorders without the web API; any other value means HTTP.
     */
    private String protocol;
    private boolean passwordEnc;
    private boolean supportRecoverPassword;
    private boolean useRecoverPassword;

    public String getCookie() {
        return cookie;
    }

    public String getIp() {
        return ip;
    }

    /**
     * The port actually reached, which may differ from getRealPort(): a recorder reached at 8080
     * whose own port is 80 has port 8080 and realPort 80.
     */
    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getRealPort() {
        return realPort;
    }

    public String getToken() {
        return token;
    }

    /**
     * Starts false and changes only through setHttps.
     */
    public boolean isHttps() {
        return https;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPasswordEnc(boolean passwordEnc) {
        this.passwordEnc = passwordEnc;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRealIpOrId(String realIpOrId) {
        this.realIpOrId = realIpOrId;
    }

    public void setRealPort(int realPort) {
        this.realPort = realPort;
    }

    public void setSupportRecoverPassword(boolean supportRecoverPassword) {
        this.supportRecoverPassword = supportRecoverPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUseRecoverPassword(boolean useRecoverPassword) {
        this.useRecoverPassword = useRecoverPassword;
    }
}
