/*
 * Gson fills these private fields by reflection from the login reply, with no setters, and callers
 * read them through the getters. data is null when the reply has no "data" object, so getData()
 * must be checked before use. For {"data": {"channel_num": 8}}, getChannelNum() gives 8,
 * getAnalogChannelNum() 0, getWirelessDev() false and getMacAddr() null.
 */
package com.dallatia.network.dallatia.api;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the device_info a recorder's login returns, shaped like {"result": ..., "data":
 * {"channel_num": 8, "analog_channel_num": 4, "dev_type": ..., ...}}.
 */
public class ApiDeviceInfo {
    private Data data;

    /**
     * Returns the object Gson built, so every caller of one parsed reply shares the same Data.
     */
    public Data getData() {
        return data;
    }

    /**
     * Keys absent from the JSON leave numbers at 0, booleans false and Strings null.
     */
    public static class Data {
        @SerializedName("analog_channel_num")
        private int analogChannelNum;
        @SerializedName("channel_num")
        private int channelNum;
        /**
         * Bits 40 to 43 hold the device type code.
         */
        @SerializedName("dev_type")
        private long devType;
        @SerializedName("wireless_dev")
        private boolean wirelessDev;
        @SerializedName("device_type")
        private String deviceType;
        @SerializedName("push_type")
        private String pushType;
        @SerializedName("mac_addr")
        private String macAddr;
        @SerializedName("p2p_id")
        private String p2pID;

        public int getAnalogChannelNum() {
            return analogChannelNum;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public long getDevType() {
            return devType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public String getP2pID() {
            return p2pID;
        }

        public String getPushType() {
            return pushType;
        }

        /**
         * A primitive, so a missing wireless_dev reads as false and can't be told apart from an
         * explicit false.
         */
        public boolean getWirelessDev() {
            return wirelessDev;
        }
    }
}
