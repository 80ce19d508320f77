/*
 * Single-method callback receiving the port and host of a started server.
 */
package server;

/**
 * Told by AndServerService the port and host address of its running server.
 */
public interface ServerStartListener {
    void onServerStart(int port, String host);
}
