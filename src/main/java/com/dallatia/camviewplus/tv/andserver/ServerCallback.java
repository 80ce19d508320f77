package com.dallatia.camviewplus.tv.andserver;

import com.yanzhenjie.andserver.Server;

/**
 * Listener passed to the WebServer builder. A finished start is reported to the service, which then
 * tells its listener the port and address.
 */
public final class ServerCallback implements Server.ServerListener {
    public final AndServerService service;

    public ServerCallback(AndServerService service) {
        this.service = service;
    }

    @Override
    public void onStarted() {
        service.refreshServer();
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onException(Exception e) {
        e.printStackTrace();
    }
}
