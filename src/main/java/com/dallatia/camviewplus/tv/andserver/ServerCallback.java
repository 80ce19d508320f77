package com.dallatia.camviewplus.tv.andserver;

import a4.ServerEventListener;

/**
 * Listener passed to the WebServer builder. It declares no methods of its own.
 */
public final class ServerCallback implements ServerEventListener {

    public ServerCallback() {
    }
}
