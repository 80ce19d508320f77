/*
 * Holds one searched recorder as plain text fields. The full constructor sets all nine, and the
 * short one sets only name, type, P2P id, address and port. No value is parsed or checked, so a
 * port such as "8000" stays a string and callers must convert it.
 */
package com.dallatia.camviewplus.tv.model;

/**
 * A recorder found by the LAN search, one row of ONLINE_DEVICE_DETAIL. Every value is text, the
 * port included; deviceName is the key.
 */
public class OnlineDeviceDetail {
    /**
     * Used as the row key, so two devices that report the same name map to one entry.
     */
    public String deviceName;
    public String deviceType;
    public String deviceP2P;
    public String deviceIp;
    public String devicePort;
    public String macAddress;
    public String devVersion;
    public String netMask;
    public String gateway;

    public OnlineDeviceDetail(String deviceName, String deviceType, String deviceP2P, String deviceIp, String devicePort, String macAddress, String devVersion, String netMask, String gateway) {
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceP2P = deviceP2P;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
        this.macAddress = macAddress;
        this.devVersion = devVersion;
        this.netMask = netMask;
        this.gateway = gateway;
    }

    /**
     * The search reply gives only these five; the other four stay null.
     */
    public OnlineDeviceDetail(String deviceName, String deviceType, String deviceP2P, String deviceIp, String devicePort) {
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceP2P = deviceP2P;
        this.deviceIp = deviceIp;
        this.devicePort = devicePort;
    }
}
