/*
 * Mutable record pairing a key code with a function name and a nullable primary key.
 */
package com.dallatia.camviewplus.tv.model;

public class HotkeyModel {
    public Long primaryKey;
    public int keyValue;
    public String funcation;

    public HotkeyModel(Long primaryKey, int keyCode, String name) {
        this.primaryKey = primaryKey;
        this.keyValue = keyCode;
        this.funcation = name;
    }

    public HotkeyModel() {
    }
}
