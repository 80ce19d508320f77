package com.dallatia.camviewplus.functions.playback;

/**
 * One record of a day search as the recorder SDK reports it, read by Gson:
 * {"time":"2024-03-05 08:00:00 - 2024-03-05 09:30:00","type":4}. type is the record type code.
 */
public class RecordInfo {
    private String time;
    private int type;

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
