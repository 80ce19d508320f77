/*
 * Carries an action type and optional data through EventBus; MainActivity.onEvent handles
 * ProcessMainTitle and StartDevicesPreview, and the latter expects a Long in data.
 */
package com.dallatia.camviewplus.tv.model.event;

import com.dallatia.camviewplus.tv.model.data.RSDefine;

public class ActionEvent {
    public RSDefine.ActionEventType type;
    public Object data;

    public ActionEvent() {
    }

    public ActionEvent(RSDefine.ActionEventType type) {
        this.type = type;
    }

    public ActionEvent(RSDefine.ActionEventType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
