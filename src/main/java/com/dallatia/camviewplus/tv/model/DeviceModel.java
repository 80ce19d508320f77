/*
 * Mutable record of one stored device: name, address, port, login credentials, push settings and
 * protocol. Its boxed primary key stays null until assigned.
 */
package com.dallatia.camviewplus.tv.model;

public class DeviceModel {
    public Long primaryKey;
    public String devName;
    public String address;
    public int port;
    public String userName;
    public String password;
    public String pushId;
    public int pushType;
    public int pushOn;
    public String protocol;

    public DeviceModel(Long primaryKey, String devName, String address, int port, String userName, String password, String pushID, int pushType, int pushOn, String protocol) {
        this.primaryKey = primaryKey;
        this.devName = devName;
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.pushId = pushID;
        this.pushType = pushType;
        this.pushOn = pushOn;
        this.protocol = protocol;
    }

    /**
     * Defaults for a fresh entry: port 9000, user admin and pushType -1. The primary key stays
     * null, and pushOn stays 0.
     */
    public DeviceModel() {
        this.devName = "New Device";
        this.address = "";
        this.port = 9000;
        this.userName = "admin";
        this.password = "";
        this.pushId = "";
        this.pushType = -1;
        this.protocol = "";
    }

    /**
     * isUsed always prints false; no field backs it.
     */
    @Override
    public final String toString() {
        return "DeviceModel{" +
                "primaryKey=" + primaryKey +
                ", devName='" + devName + '\'' +
                ", address='" + address + '\'' +
                ", port=" + port +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", pushID='" + pushId + '\'' +
                ", pushType=" + pushType +
                ", pushOn=" + pushOn +
                ", protocol='" + protocol + '\'' +
                ", isUsed=" + false +
                '}';
    }
}
