package app.device;

/**
 * The object given to the recorder SDK at login; the SDK calls it on its own thread.
 */
public interface DeviceMessageListener {
    /**
     * A device message such as "MsgRemoteCHStatusReq" with its JSON param.
     */
    void onDeviceMessage(String type, String param);

    /**
     * A connection status as JSON with a "status" field.
     */
    void onDeviceJson(String devJson);
}
