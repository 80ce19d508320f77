/*
 * Empty marker interface, implemented by device wrappers such as ApiDevice.
 */
package com.dallatia.camviewplus.tv.model.data;

public interface DeviceAbility {
}
