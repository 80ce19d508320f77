/*
 * Gson fills the public fields by JSON name, and the getters only return them. A field absent from
 * the JSON stays null or 0.
 */
package com.dallatia.camviewplus.functions.playback;

/**
 * One record of a day search as the recorder SDK reports it, read with Gson:
 * {"time":"yyyy-MM-dd HH:mm:ss - yyyy-MM-dd HH:mm:ss","type":1}. type is the record-type code
 * (1 normal, 2 alarm, 4 motion, 8 io, ...).
 */
public final class RecordInfo {
    public String time;
    public int type;

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
