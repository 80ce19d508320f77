/*
 * All fields are final, but rect is stored as passed, not copied, so whoever holds that Rect can
 * still change the cell's bounds.
 */
package model;

import android.graphics.Rect;

/**
 * One day cell of CalendarView: its date (month 1-based), the rect it is drawn in and the text
 * size of its number.
 */
public final class CalendarDay {
    public final int year;
    public final int month;
    public final int day;
    public final Rect rect;
    public final float textSize;

    public CalendarDay(int year, int month, int day, Rect rect, float textSize) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.rect = rect;
        this.textSize = textSize;
    }
}
