/*
 * Gson wrapper that parses a channel_info JSON array into one Floodlight2AudioAlarmResponseBean
 * per channel. Null when the key is absent.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MulChnAlarmResponse {
    @SerializedName("channel_info")
    private List<Floodlight2AudioAlarmResponseBean> chnList;

    public List<Floodlight2AudioAlarmResponseBean> getChnList() {
        return chnList;
    }
}
