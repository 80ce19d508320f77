/*
 * If setChannel is never called, Gson's default settings omit the null field and send {}.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Names one channel, as in {"channel": "CH1"}.
 */
public class ChannelRequestBean {
    @SerializedName("channel")
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
