/*
 * Logs a device in through the native SDK and keeps the resulting handle. login sorts the address
 * into a p2p type string, packs address, port, credentials and fixed options into JSON, creates a
 * native device, then passes the JSON and rsDevice to rs_device_login_ex and maps the returned int
 * to an RSErrorCode. deviceHandle is the only state; once it is nonzero, later login calls return
 * rs_success at once.
 */
package app.camview.control;

import android.os.Build;

import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceLogin {
    /**
     * Zero means no native device has been created for this instance yet.
     */
    public long deviceHandle = 0;

    public RSDefine.RSErrorCode login(RSDevice rsDevice) throws JSONException {
        if (deviceHandle != 0) {
            Log.i("RSConnection", "[%s] startLogin, device has login, device_id: %d", rsDevice.model.address, deviceHandle);
            return RSDefine.RSErrorCode.rs_success;
        }

        JSONObject info = new JSONObject();
        String deviceId = rsDevice.model.address;
        String type;
        // The length check must come first, because substring(0, 3) below throws on addresses
        // shorter than 3 characters; any address containing a dot counts as ip.
        if (deviceId.length() < 3 || deviceId.contains(".")) {
            type = "ip";
        } else {
            String prefix2 = deviceId.substring(0, 2);
            String prefix3 = deviceId.substring(0, 3);
            // This is tested before the length and prefix tests, so a short address containing sn
            // gets id even if it also starts with one of the prefixes below.
            if (deviceId.contains("sn") && deviceId.length() < 13) {
                type = "id";
            } else if (deviceId.length() != 20) {
                // CHA is tested inside the CH branch: CHA gives vv, and any other CH prefix gives
                // tutk.
                if ("CH".equals(prefix2)) {
                    if (!"CHA".equals(prefix3)) {
                        type = "tutk";
                    } else {
                        type = "vv";
                    }
                } else {
                    if ("QR".equals(prefix2)
                            || "BSC".equals(prefix3)
                            || "DYN".equals(prefix3)
                            || "HST".equals(prefix3)
                            || "OPT".equals(prefix3)
                            || "RDS".equals(prefix3)
                            || "LUX".equals(prefix3)
                            || "SAT".equals(prefix3)) {
                        type = "vv";
                    } else if ("RSV".equals(prefix3)
                            || "HGV".equals(prefix3)
                            || "LZV".equals(prefix3)
                            || "ZIP".equals(prefix3)) {
                        type = "rsvv";
                    } else if ("KMC".equals(prefix3) || "KOC".equals(prefix3)) {
                        type = "shangyun v2";
                    } else {
                        // Eighteen characters drawn from the lowercase letters other than l and o,
                        // or the digits 2 to 9, give rs; for example abcdefghjkmnpqrstu matches,
                        // but the same string with an l or a 0 in it falls to tutk.
                        boolean matches = deviceId.length() > 0 && Pattern.matches("^[a-km-np-z2-9]{18}$", deviceId);
                        if (matches) {
                            type = "rs";
                        } else {
                            type = "tutk";
                        }
                    }
                }
            } else {
                type = "tutk";
            }
        }

        // ip or id always carries the raw address, whatever type was chosen; the type goes only
        // into p2p type.
        info.put("ip or id", rsDevice.model.address);
        info.put("media port", rsDevice.model.port);
        info.put("user", rsDevice.model.userName);
        info.put("password", rsDevice.model.password);
        info.put("ddns id server addr", "");
        info.put("p2p type", type);
        info.put("oem type", "default");
        info.put("protocol", "auto");
        info.put("enable_http_api_version_check", true);
        info.put("remote_terminal_info", "android," + Build.MANUFACTURER);
        info.put("register_uid", DallaTiaApplication.instance.phoneUid);
        Log.d("RSConnection", "[%s] startLogin, p2p_type: %s", rsDevice.model.address, type);

        String jsonInfo = info.toString();

        try {
            deviceHandle = JniHandler.rs_create_device();
        } catch (Exception e) {
            Log.e("RSConnection", "rs_create_device error");
        }

        int ret = JniHandler.rs_device_login_ex(deviceHandle, jsonInfo, rsDevice);
        return RSDefine.RSErrorCode.fromCode(ret);
    }
}
