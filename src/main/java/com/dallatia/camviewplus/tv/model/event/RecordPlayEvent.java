/*
 * Holds a single integer playback state that cannot change after construction.
 */
package com.dallatia.camviewplus.tv.model.event;

public class RecordPlayEvent {
    public final int playState;

    public RecordPlayEvent(int playState) {
        this.playState = playState;
    }
}
