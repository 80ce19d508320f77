/*
 * Carries a single active flag, which stays false unless a sender sets it.
 */
package com.dallatia.camviewplus.tv.model.event;

public class FileManagerEvent {

    public boolean active = false;

}
