/*
 * Holds an immutable year, month and day that CalendarView.initCells computes for each grid slot.
 */
package com.dallatia.camviewplus.uisdk.calendar;

public final class DayDate {
    public final int year;
    public final int month;
    public final int day;

    public DayDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
