/*
 * Keeps the two tokens that every device route handler shares, plus the authorization test each
 * handler runs before doing any work. A request passes only when the server token is non-empty and
 * the Authorization header equals it exactly.
 */
package device;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import com.yanzhenjie.andserver.http.HttpRequest;

public final class DeviceController {
    /**
     * Static, so all instances and handlers share it. While it is empty, every request fails
     * authorization.
     */
    public static String authToken;
    public static String clientToken;

    public DeviceController() {
        Log.w("DeviceController", "construct DeviceController");
        // Constructing an instance wipes both static tokens. When DeviceRoutes creates its
        // controller, authorization is reset for every route.
        authToken = "";
        clientToken = "";
    }

    /**
     * Checks whether the request is authorized based on the Authorization header.
     */
    public static boolean isAuthorized(HttpRequest request) {
        // 1. If no server token, return false
        if (TextUtils.isEmpty(authToken)) {
            return false;
        }
        // 2. If no Authorization header, return false
        String header = request.getHeader("Authorization");
        if (TextUtils.isEmpty(header)) {
            return false;
        }
        // 3. Compare
        return authToken.equals(header);
    }
}
