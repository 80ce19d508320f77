/*
 * A plain storage record for a channel. It has public fields, one constructor that sets all of
 * them and an empty one that leaves every field at its default.
 */
package com.dallatia.camviewplus.tv.model;

/**
 * Stored channel record, one row of CHANNEL_MODEL. deviceKey is the primaryKey of the owning
 * DeviceModel; streamType holds a StreamType ordinal.
 */
public class ChannelModel {
    /**
     * A Long, so it can be null. The no-argument constructor leaves it null until insert.
     */
    public Long primaryKey;
    /**
     * Links the channel to its device; it is 0 when the empty constructor is used and nothing sets
     * it.
     */
    public long deviceKey;
    public String channelName;
    public int channelNo;
    public int streamType;

    public ChannelModel(Long primaryKey, long deviceKey, String channelName, int channelNo, int streamType) {
        this.primaryKey = primaryKey;
        this.deviceKey = deviceKey;
        this.channelName = channelName;
        this.channelNo = channelNo;
        this.streamType = streamType;
    }

    public ChannelModel() {
    }
}
