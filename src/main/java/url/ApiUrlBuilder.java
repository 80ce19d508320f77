/*
 * Joins the login's scheme, host and port with a path; the path is appended as given, so it must
 * begin with a slash.
 */
package url;

import com.dallatia.network.dallatia.api.ApiLoginInfo;

/**
 * Absolute URLs of a recorder's web API, at the address and port its login returned.
 */
public final class ApiUrlBuilder {

    /**
     * For example, ip "127.0.0.1", port 80 and path "/API/PreviewChannel/PTZ/Range" give
     * "http://127.0.0.1:80/API/PreviewChannel/PTZ/Range"; https logins use "https".
     */
    public static String build(ApiLoginInfo loginInfo, String path) {
        String scheme = loginInfo.isHttps() ? "https" : "http";
        return scheme + "://" + loginInfo.getIp() + ":" + loginInfo.getPort() + path;
    }
}
