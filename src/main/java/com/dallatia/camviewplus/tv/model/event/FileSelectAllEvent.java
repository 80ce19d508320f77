/*
 * Carries a select-all flag, which stays false unless a sender sets it.
 */
package com.dallatia.camviewplus.tv.model.event;

/**
 * 全选
 */
public class FileSelectAllEvent {

    public boolean selectAll = false;
}
