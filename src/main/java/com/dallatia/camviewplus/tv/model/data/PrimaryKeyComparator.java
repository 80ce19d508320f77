/*
 * Used by DeviceRepository.addDevice; compare casts both arguments to RSDevice, so any other
 * element type throws ClassCastException.
 */
package com.dallatia.camviewplus.tv.model.data;

import java.util.Comparator;

/**
 * Orders devices by ascending primary key.
 */
public final class PrimaryKeyComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        RSDevice p1 = (RSDevice) o1;
        RSDevice p2 = (RSDevice) o2;

        return (int) (p1.model.primaryKey - p2.model.primaryKey);
    }
}
