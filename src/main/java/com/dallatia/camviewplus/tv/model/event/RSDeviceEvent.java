/*
 * Device event made of an integer code and a payload, both fixed at construction. The channel
 * field is set by the three-argument constructor or assigned later, and stays null otherwise.
 */
package com.dallatia.camviewplus.tv.model.event;

import com.dallatia.camviewplus.tv.model.data.RSChannel;

/**
 * 设备事件
 */
public class RSDeviceEvent {

    // 事件编码
    public final int code;
    // 事件载体
    public final Object payload;

    // 通道
    public Object channel;


    public RSDeviceEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public RSDeviceEvent(int code, Object payload, RSChannel channel) {
        this.code = code;
        this.channel = channel;
        this.payload = payload;
    }
}
