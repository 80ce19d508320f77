/*
 * Integer rather than int keeps a missing bound null, not 0, so default Gson leaves it out when
 * the bean is sent back; {"min": 1} logs as Floodlight2AudioAlarmValueRangeBean{min=1, max=null}.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The bounds of a floodlight or audio-alarm value, as in {"min": 1, "max": 100}. Read from a Get
 * reply and sent back unchanged with Set.
 */
public class Floodlight2AudioAlarmValueRangeBean {
    @SerializedName("min")
    private Integer min;
    @SerializedName("max")
    private Integer max;

    @Override
    public String toString() {
        return "Floodlight2AudioAlarmValueRangeBean{" +
                "min=" + min +
                ", max=" + max +
                '}';
    }
}
