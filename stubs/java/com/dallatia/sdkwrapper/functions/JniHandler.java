package com.dallatia.sdkwrapper.functions;

/**
 * Stand-in for the recorder SDK's native bridge (libsdkwrapper), which is a device's software and
 * not rebuilt here. It answers the app's rs_* calls for the recorders that this stand-in holds.
 */
public final class JniHandler {

    private JniHandler() {
    }

    /** Starts the SDK with the app's server configuration (JSON). */
    public static void rs_sdk_wrapper_init(String config) {
    }
}
