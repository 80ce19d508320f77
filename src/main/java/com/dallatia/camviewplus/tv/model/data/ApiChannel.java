/*
 * Answers the ChannelAbility queries for a channel described by an API response. Each answer is a
 * check for a fixed keyword in the channel's ability data, done through hasAbility.
 */
package com.dallatia.camviewplus.tv.model.data;

import com.dallatia.network.dallatia.api.ApiChannelInfo;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

public class ApiChannel implements ChannelAbility {

    public final ApiChannelInfo.ChannelInfo channelInfo;

    public ApiChannel(ApiChannelInfo.ChannelInfo info) {
        this.channelInfo = info;
    }

    @Override
    public final boolean hasPtz() {
        return hasAbility("Ptz");
    }

    @Override
    public final boolean hasAudioAlarm() {
        return hasAbility("AudioAlarm");
    }

    @Override
    public final ArrayList getStreamTypes() {
        boolean main = hasAbility("Mainstream");
        boolean sub = hasAbility("Substream");
        boolean mobile = hasAbility("Mobilestream");

        // The order is always main, sub, mobile, whatever order the ability data uses; a channel
        // with none of the three yields an empty list.
        ArrayList result = new ArrayList();
        //check main stream first
        if (main) {
            result.add(RSDefine.StreamType.MainStream);
        }
        if (sub) {
            result.add(RSDefine.StreamType.SubStream);
        }
        if (mobile) {
            result.add(RSDefine.StreamType.MobileStream);
        }
        return result;
    }

    @Override
    public final boolean hasFloodlight() {
        return hasAbility("Floodlight");
    }

    /**
     * When the info or its ability is null, this logs an error and returns false. Otherwise the
     * answer is whatever the ability object's contains gives for the key.
     */
    public final boolean hasAbility(String key) {
        if (channelInfo == null || channelInfo.getAbility() == null) {
            Log.e("ApiChannel", " mChannelInfo is null");
            return false;
        }
        return channelInfo.getAbility().contains(key);
    }
}
