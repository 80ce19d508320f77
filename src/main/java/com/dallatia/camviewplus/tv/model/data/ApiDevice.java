/*
 * Wraps an API device-info response and reads channel counts, device type and the wireless flag
 * from its data. The counts and the flag fall back to 0 or false when the info or its data is
 * null.
 */
package com.dallatia.camviewplus.tv.model.data;

import com.dallatia.network.dallatia.api.ApiDeviceInfo;

public class ApiDevice implements DeviceAbility {

    public final ApiDeviceInfo deviceInfo;

    public ApiDevice(ApiDeviceInfo info) {
        this.deviceInfo = info;
    }

    public final int getAnalogChannelCount() {
        return deviceInfo != null && deviceInfo.getData() != null ? deviceInfo.getData().getAnalogChannelNum() : 0;
    }

    public final int getChannelCount() {
        return deviceInfo != null && deviceInfo.getData() != null ? deviceInfo.getData().getChannelNum() : 0;
    }

    public final RSDefine.RSDeviceType getDeviceType() {
        // Shifts the type value right by 40 bits and keeps the low four, giving a code from 0 to
        // 15. The enum entry with that code is returned, or DVR when none matches.
        int code = (int) ((deviceInfo.getData().getDevType() >> 40) & 0x0F);
        for (RSDefine.RSDeviceType value : RSDefine.RSDeviceType.values()){
            if (value.code == code) return value;
        }
        return RSDefine.RSDeviceType.DVR;
    }

    public final boolean isWireless() {
        return deviceInfo != null && deviceInfo.getData() != null ? deviceInfo.getData().getWirelessDev() : false;
    }
}
