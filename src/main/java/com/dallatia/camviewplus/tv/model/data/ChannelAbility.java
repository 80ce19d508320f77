/*
 * Capability queries a channel answers: PTZ, audio alarm, stream types and floodlight.
 */
package com.dallatia.camviewplus.tv.model.data;

import java.util.ArrayList;

public interface ChannelAbility {

    boolean hasPtz();
    boolean hasAudioAlarm();
    ArrayList getStreamTypes();
    boolean hasFloodlight();
}
