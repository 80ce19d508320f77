package com.dallatia.camviewplus.tv.model;

/**
 * Stored hotkey binding. The empty constructor leaves primaryKey and name null and keyCode 0.
 */
public class HotkeyModel {
    public Long primaryKey;
    public int keyCode;
    public String name;

    public HotkeyModel(Long primaryKey, int keyCode, String name) {
        this.primaryKey = primaryKey;
        this.keyCode = keyCode;
        this.name = name;
    }

    public HotkeyModel() {
    }
}
