/*
 * Builds the JSON that tells the P2P layer which main and sub relay servers to use. Both entries
 * are read from fixed constants.
 */
package app.p2p;

import app.compat.platform.PlatformConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class P2pConfig extends PlatformConfig {

    private final static String VV_MAIN_SERVER_IP = "main-relay.example";
    private final static int VV_MAIN_SERVER_PORT = 8000;
    private final static String VV_SUB_SERVER_IP = "sub-relay.example";
    private final static int VV_SUB_SERVER_PORT = 8000;

    /**
     * On a JSONException the trace is printed and the object built so far is still returned. The
     * result can then lack some keys.
     */
    public final String buildServerConfig() {
        JSONObject json = new JSONObject();

        try {
            json.put("vv main server addr", VV_MAIN_SERVER_IP);
            json.put("vv main server port", VV_MAIN_SERVER_PORT);
            json.put("vv sub server addr", VV_SUB_SERVER_IP);
            json.put("vv sub server port", VV_SUB_SERVER_PORT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

}
