/*
 * Draws a month grid with a row of week titles above six rows of seven day cells, highlighting
 * today, the touched day and the focused day, and flagging days set in a per-month bitmask.
 * onMeasure sizes the cells and calls initCells, which fills cells and todayCell, and onDraw
 * paints from that array, so size, month and marks must be in place before a redraw shows them.
 * setMonthData installs the marks and selects a marked day automatically. Month changes and day
 * selections are passed to the listener, which is cast to PlaybackSettingFragment. Only a marked
 * day can become the touched cell.
 */
package com.dallatia.camviewplus.uisdk.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.KeyEvent;
import android.view.View;

import com.dallatia.camviewplus.tv.ui.remoteplayback.PlaybackSettingFragment;
import com.dallatia.camviewplus.uisdk.R;
import com.tencent.mars.xlog.Log;

import model.CalendarDay;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class CalendarView extends View {

    public final Context context;
    /**
     * Holds the displayed month with a zero-based month index, so getMonth and the cells add 1 and
     * setYearMonth subtracts 1.
     */
    public MonthDisplayHelper monthHelper;

    /**
     * Size of one grid cell, set in onMeasure from the padded size divided by 7; the height is
     * split seven ways because the week-title row sits above the six week rows.
     */
    public int cellWidth;
    public int cellHeight;

    public Paint titlePaint;
    public String[] weekTitles = null;
    public int colorToday;
    public int colorWeekTitleCell;
    public int colorSelectedCell;
    public int colorCurMonthCell;
    public int colorOtherMonthCell;
    public float weekTitleTextSize;

    public float dayTextSize;

    public Paint gridPaint;

    public Paint dayPaint;

    public Bitmap focusedBitmap;
    public Bitmap selectedBitmap;
    public Bitmap todayBitmap;

    public Bitmap circleFlagBitmap;
    /**
     * Cell holding the current date in the displayed grid, or null when today is not among the 42
     * shown days; refreshed by initCells.
     */
    public CalendarDay todayCell = null;
    /**
     * Copy of the selected day; setTouchedCell only stores a day that is marked in monthMarks.
     */
    public CalendarDay touchedCell = null;
    public CalendarDay focusedCell = null;
    /**
     * Marks for one year and month; while this is null isMarked returns false for every day.
     */
    public MarkedMonth monthMarks;
    /**
     * Six week rows of seven days, replaced by initCells; entries stay null until the first
     * measure pass.
     */
    public final CalendarDay[][] cells = new CalendarDay[6][7];

    public CalendarLayout.OnCalendarListener calendarListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        Calendar today = Calendar.getInstance();
        // Starts on the current year and month.
        monthHelper = new MonthDisplayHelper(today.get(Calendar.YEAR), today.get(Calendar.MONTH));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        titlePaint.setColor(colorWeekTitleCell);
        titlePaint.setTextSize(weekTitleTextSize);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.transparent));

        dayPaint = new Paint();
        dayPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        Paint fakeFlagPaint = new Paint();
        fakeFlagPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public int getColorCurMonthCell() {
        return colorCurMonthCell;
    }

    public int getColorOtherMonthCell() {
        return colorOtherMonthCell;
    }

    public int getColorSelectedCell() {
        return colorSelectedCell;
    }

    public int getColorToday() {
        return colorToday;
    }

    public int getColorWeekTitleCell() {
        return colorWeekTitleCell;
    }

    public float getDayTextSize() {
        return dayTextSize;
    }

    public CalendarDay getFocusedCell() {
        return focusedCell;
    }

    /**
     * Converts the helper's zero-based month to 1 to 12.
     */
    public int getMonth() {
        return monthHelper.getMonth() + 1;
    }

    public CalendarDay getToday() {
        return todayCell;
    }

    public CalendarDay getTouchedCell() {
        return touchedCell;
    }

    public float getWeekTitleTextSize() {
        return weekTitleTextSize;
    }

    public int getYear() {
        return monthHelper.getYear();
    }

    public Bitmap getmCircleFlagBitmap() {
        return circleFlagBitmap;
    }

    public Bitmap getmFocusedBitmap() {
        return focusedBitmap;
    }

    public Bitmap getmSelectedBitmap() {
        return selectedBitmap;
    }

    public Bitmap getmTodayBitmap() {
        return todayBitmap;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // -------------- draw week titles --------------
        Rect titleCellRect = new Rect(
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingLeft() + cellWidth,
                getPaddingTop() + cellHeight);
        // With no titles set the top row stays empty, but the day rows still start one cell height
        // down.
        if (weekTitles != null) {
            titlePaint.setTextSize(weekTitleTextSize);
            titlePaint.setColor(colorWeekTitleCell);
            for (String weekTitle : weekTitles) {
                int halfTextWidth = (int) (titlePaint.measureText(weekTitle) / 2);
                // Half the ascent-to-descent height; adding it to the centre y places the baseline
                // so the glyphs sit roughly centred vertically.
                int halfTextHeight = (int) ((-titlePaint.ascent() + titlePaint.descent()) / 2);

                canvas.drawText(
                        weekTitle,
                        titleCellRect.centerX() - halfTextWidth,
                        titleCellRect.centerY() + halfTextHeight,
                        titlePaint);
                // Moves the rectangle one cell right for the next title.
                titleCellRect.offset(cellWidth, 0);
            }
        }

        // -------------- draw days --------------
        for (CalendarDay[] week : cells) {
            for (final CalendarDay day : week) {
                // Only day numbers 1 to 31 are drawn.
                if (day.day <= 0 || day.day >= 32)
                    continue;
                // today
                boolean isToday = false;
                if (todayCell != null) {
                    isToday = (todayCell.year == day.year) && (todayCell.month == day.month) && (todayCell.day == day.day);
                    if (isToday) {
                        // Backgrounds are drawn in the order today, touched, focused, so on the
                        // same day a later one paints over an earlier one.
                        drawCellBackground(canvas, day, todayBitmap, R.color.calendar_day_today);
                    }
                }

                // touched
                if (isTouched(day)) {
                    drawCellBackground(canvas, day, selectedBitmap, R.color.calendar_day_selected_day);
                }

                // focused
                boolean isFocused = false;
                if (focusedCell != null) {
                    // The focus background only shows when the focused day belongs to the
                    // displayed month, so a focused cell carried over from another month is not
                    // drawn.
                    isFocused = (focusedCell.month == monthHelper.getMonth() + 1) &&
                            (focusedCell.year == day.year) &&
                            (focusedCell.month == day.month) &&
                            (focusedCell.day == day.day);
                }
                if (isFocused) {
                    drawCellBackground(canvas, day, focusedBitmap, R.color.calendar_day_focus_day);
                }

                // Text colour precedence is today, then the touched day, then days of the
                // displayed month, then leading and trailing days of neighbouring months.
                if (isToday) {
                    drawDayNumber(canvas, day, colorToday);
                } else if (isTouched(day)) {
                    drawDayNumber(canvas, day, colorSelectedCell);
                } else if (day.year == monthHelper.getYear() && day.month == (monthHelper.getMonth() + 1)) {
                    drawDayNumber(canvas, day, colorCurMonthCell);
                } else {
                    drawDayNumber(canvas, day, colorOtherMonthCell);
                }

                // A marked day gets a flag under its number, from circleFlagBitmap when it is set,
                // otherwise a filled circle in the flag colour.
                if (isMarked(day.year, day.month, day.day)) {
                    Rect flagRect = getFlagRect(day);
                    if (circleFlagBitmap != null) {
                        Rect src = new Rect(0, 0, circleFlagBitmap.getWidth(), circleFlagBitmap.getHeight());
                        canvas.drawBitmap(circleFlagBitmap, src, flagRect, null);
                    } else {
                        Paint flagPaint = new Paint();
                        flagPaint.setAntiAlias(true);
                        flagPaint.setColor(ContextCompat.getColor(context, R.color.calendar_day_flag_day));
                        canvas.drawCircle(flagRect.centerX(), flagRect.centerY(), flagRect.width()/2, flagPaint);
                    }
                }
            }
        }

        // -------------- draw lines --------------
        for (int i = 0; i <= 7; i++) {
            float x = getPaddingLeft() + cellWidth * i + 0.5f;
            canvas.drawLine(x, getPaddingTop(), x, getPaddingTop() + cellHeight * 7, gridPaint);
        }
        for (int i = 0; i <= 7; i++) {
            float y = getPaddingTop() + cellHeight * i + 0.5f;
            canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + cellWidth * 7, y, gridPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        final int expectedDim = 100;

        // Takes the spec size when EXACTLY, or when an AT_MOST bound is below the 100-pixel
        // default; otherwise 100. AT_MOST 80 gives 80, while AT_MOST 500 or UNSPECIFIED gives 100.
        int widthSize = widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST && expectedDim > widthSpecSize ? widthSpecSize : expectedDim;
        int heightSize = heightSpecMode == MeasureSpec.EXACTLY || heightSpecMode == MeasureSpec.AT_MOST && expectedDim > heightSpecSize ? heightSpecSize : expectedDim;

        // a dimension that is not fixed follows the other one
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSize = heightSize;
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSize = widthSize;
        }

        // Copying the other dimension can exceed an AT_MOST bound, so the size is clamped back to
        // it.
        if (widthSpecMode == MeasureSpec.AT_MOST && widthSize > widthSpecSize) {
            widthSize = widthSpecSize;
        }

        if (heightSpecMode == MeasureSpec.AT_MOST && heightSize > heightSpecSize) {
            heightSize = heightSpecSize;
        }
        // Integer division drops the remainder, so up to six pixels per axis stay unused at the
        // right or bottom.
        cellWidth = (widthSize - getPaddingLeft() - getPaddingRight()) / 7;
        cellHeight = (heightSize - getPaddingTop() - getPaddingBottom()) / 7;

        setMeasuredDimension(widthSize, heightSize);

        // Cells are rebuilt on every measure pass because their rectangles depend on the new cell
        // size.
        initCells();
    }

    public void setCalendarListener(CalendarLayout.OnCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setCircleFlagBitmap(Bitmap circleFlagBitmap) {
        this.circleFlagBitmap = circleFlagBitmap;
    }

    public void setColorCurMonthCell(int colorCurMonthCell) {
        this.colorCurMonthCell = colorCurMonthCell;
    }

    public void setColorOtherMonthCell(int colorOtherMonthCell) {
        this.colorOtherMonthCell = colorOtherMonthCell;
    }

    public void setColorSelectedCell(int colorSelectedCell) {
        this.colorSelectedCell = colorSelectedCell;
    }

    public void setColorToday(int colorToday) {
        this.colorToday = colorToday;
    }

    public void setColorWeekTitleCell(int colorWeekTitleCell) {
        this.colorWeekTitleCell = colorWeekTitleCell;
    }

    public void setDayTextSize(float dayTextSize) {
        this.dayTextSize = dayTextSize;
    }

    public void setFocusedBitmap(Bitmap focusedBitmap) {
        this.focusedBitmap = focusedBitmap;
    }

    public void setFocusedCell(CalendarDay day) {
        if (day == null) {
            this.focusedCell = null;
        } else {
            // Stores a copy rather than the passed cell.
            this.focusedCell = copyCell(day);
        }
    }

    public void setMonthData(MarkedMonth monthData) {
        // Chooses the day to select: today's cell if today is marked, otherwise the first marked
        // cell in row-major order; with no marked cell the selection is cleared.
        monthMarks = monthData;
        CalendarDay selected = null;
        for (CalendarDay[] calendarDays : cells) {
            for (CalendarDay child : calendarDays) {
                // Entries stay null until initCells first runs.
                if (child == null) {
                    continue;
                }
                int year = child.year;
                int month = child.month;
                int day = child.day;
                if (isMarked(year, month, day)) {
                    if (todayCell != null && todayCell.year == child.year && todayCell.month == month && todayCell.day == day) {
                        selected = child;
                        // Leaves only the inner loop; later rows cannot replace the choice because
                        // selected is no longer null.
                        break;
                    } else if (selected == null) {
                        selected = child;
                    }
                }
            }
        }
        setTouchedCell(selected);
        // setTouchedCell runs first so the listener receives the new selection.
        notifyDayClick();
        invalidate();
    }

    public void setSelectedBitmap(Bitmap selectedBitmap) {
        this.selectedBitmap = selectedBitmap;
    }

    public void setTodayBitmap(Bitmap todayBitmap) {
        this.todayBitmap = todayBitmap;
    }

    public void setTouchedCell(CalendarDay day) {
        if (day == null) {
            this.touchedCell = null;
        } else {
            int month = day.month;
            int year = day.year;
            int d = day.day;
            // An unmarked day is ignored and leaves the previous touched cell in place; only null
            // clears it.
            if (isMarked(year, month, d)) {
                this.touchedCell = copyCell(day);
            }
        }
    }

    public void setWeekTitle(String[] weekTitle) {
        this.weekTitles = weekTitle;
        invalidate();
    }

    public void setWeekTitleTextSize(float weekTitleTextSize) {
        this.weekTitleTextSize = weekTitleTextSize;
    }

    public static CalendarDay copyCell(CalendarDay src) {
        if (src != null) {
            return new CalendarDay(src.year, src.month, src.day, src.rect, src.textSize);
        }
        return null;
    }

    public final void drawCellBackground(Canvas canvas, CalendarDay dayCell, Bitmap bitmap, int bgColor) {
        // The inset is the distance from the flag centre to the cell bottom and is taken off every
        // side, so the background ends at the flag's centre line.
        Rect rect = getFlagRect(dayCell);
        Rect dayRect = dayCell.rect;
        float inset = dayRect.bottom - rect.centerY();
        RectF backgroundRect = new RectF(dayRect);
        backgroundRect.left += (int) inset;
        backgroundRect.top += (int) inset;
        backgroundRect.right -= (int) inset;
        backgroundRect.bottom -= (int) inset;
        if (bitmap != null) {
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, backgroundRect, null);
        } else {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setColor(ContextCompat.getColor(context, bgColor));
            // Corner radii equal to the width give fully rounded ends, which is a circle when the
            // inset cell is square.
            canvas.drawRoundRect(backgroundRect, backgroundRect.width(), backgroundRect.width(), backgroundPaint);
        }
    }

    public final void drawDayNumber(Canvas canvas, CalendarDay dayCell, int color) {
        String dayStr = String.valueOf(dayCell.day);
        Rect textRect = new Rect();
        dayPaint.setTextSize(dayCell.textSize);
        dayPaint.getTextBounds(dayStr, 0, dayStr.length(), textRect);

        Rect cellRect = dayCell.rect;
        // Centres the text bounds in the cell; getTextBounds measures the actual glyphs, so the
        // vertical centring ignores font ascent and descent.
        float xText = cellRect.centerX() - (textRect.width()/2);
        float yText = cellRect.centerY() + (textRect.height()/2);
        dayPaint.setColor(color);
        canvas.drawText(dayStr, xText, yText, dayPaint);
    }

    public final CalendarDay getNeighborCell(int direction) {
        if (focusedCell == null) {
            return null;
        }

        int day = focusedCell.day;
        // Finds the focused day's position in the displayed month, which assumes the focused day
        // belongs to that month.
        int col = monthHelper.getColumnOf(day);
        int row = monthHelper.getRowOf(day);

        switch (direction) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                col -= 1;
            }
            break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                col += 1;
            }
            break;
            case KeyEvent.KEYCODE_DPAD_UP: {
                row -= 1;
            }
            break;
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                row += 1;
            }
            break;
            default:
                return null;
        }

        // Returns null when the move would leave the displayed month's days or the 6x7 grid, so
        // focus never moves onto leading or trailing days.
        if (monthHelper.isWithinCurrentMonth(row, col) && row >= 0 && row < cells.length && col >= 0 && col < cells[row].length) {
            return cells[row][col];
        }
        return null;
    }

    /**
     * Returns the first cell with exactly that year, month and day, or null if none matches.
     */
    public final CalendarDay findCell(int year, int month, int day) {
        for (CalendarDay[] calendarDays : cells) {
            for (CalendarDay child : calendarDays) {
                int ycl = child.year;
                int monthcl = child.month;
                int daycl = child.day;

                if (ycl == year && monthcl == month && daycl == day) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Builds a square flag area below the day number. Its side is the distance from the text
     * bottom to the cell bottom, it is centred horizontally, shrunk by a fifth of its side on each
     * edge, then moved down to touch the cell bottom. Example: a cell from 100 to 200 with text 20
     * high gives yText 160 and a 40x40 square, shrunk to 24x24 at 168..192, then shifted to
     * 176..200.
     */
    public final Rect getFlagRect(CalendarDay dayCell) {
        String dayStr = String.valueOf(dayCell.day);

        Rect textRect = new Rect();
        dayPaint.setTextSize(dayCell.textSize);
        dayPaint.getTextBounds(dayStr, 0, dayStr.length(), textRect);

        Rect cellRect = dayCell.rect;
        int centerY = cellRect.centerY();
        int yText = centerY + (textRect.height()/2);
        int baseline = cellRect.bottom;
        float x = cellRect.centerX();
        float r = (baseline - yText) * 0.5f;
        Rect dst = new Rect((int)(x-r + 0.5f), yText, (int)(x+r + 0.5f), baseline);

        int i = dst.height() / 5;
        dst.left += i;
        dst.top += i;
        dst.right -= i;
        dst.bottom -= i;
        int offset = cellRect.bottom - dst.bottom;
        dst.offset(0, offset);
        return dst;
    }

    public final void initCells() {
        android.util.Log.e("CalendarView", "initCells: ");
        DayDate[][] cellsSrc = new DayDate[6][7];
        for (int weeks = 0; weeks < cellsSrc.length; weeks++) {
            // Holds the day numbers for one week row, including days that belong to the previous
            // and next months.
            final int[] digits = monthHelper.getDigitsForRow(weeks);
            for (int days = 0; days < digits.length; days++) {
                // Out-of-month days in row 0 get the helper index as their 1-based month (previous
                // month), and those in later rows get index plus 2 (next month). Example: index 4
                // gives 5 for current days, 4 for leading days and 6 for trailing days, all with
                // the same year.
                if (monthHelper.isWithinCurrentMonth(weeks, days)) {
                    cellsSrc[weeks][days] = new DayDate(monthHelper.getYear(), monthHelper.getMonth() + 1, digits[days]);
                } else if (weeks == 0) {
                    cellsSrc[weeks][days] = new DayDate(monthHelper.getYear(), monthHelper.getMonth(), digits[days]);
                } else {
                    cellsSrc[weeks][days] = new DayDate(monthHelper.getYear(), monthHelper.getMonth() + 2, digits[days]);
                }
            }
        }

        // The first day rectangle starts one cellHeight below the top padding, which leaves the
        // week-title row above it.
        Rect dayCellRect = new Rect(
                getPaddingLeft(),
                getPaddingTop() + cellHeight,
                getPaddingLeft() + cellWidth,
                getPaddingTop() + 2*cellHeight);

        for (int y = 0; y < cells.length; y++) {
            for (int x = 0; x < cells[y].length; x++) {
                int cellYear = cellsSrc[y][x].year;
                int cellMonth = cellsSrc[y][x].month;
                int cellDay = cellsSrc[y][x].day;
                cells[y][x] = new CalendarDay(cellYear, cellMonth, cellDay, new Rect(dayCellRect), dayTextSize);
                dayCellRect.offset(cellWidth, 0);
            }
            // Moves down one row and back to the first column.
            dayCellRect.offset(0, cellHeight);
            dayCellRect.left = getPaddingLeft();
            dayCellRect.right = getPaddingLeft() + cellWidth;
        }

        final Calendar today = Calendar.getInstance();
        // Looks up today with a 1-based month to match the month values stored in cells.
        todayCell = findCell(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public final boolean isMarked(int year, int month, int day) {
        if (monthMarks == null) {
            return false;
        }
        int y = monthMarks.year;
        int m = monthMarks.month;
        // bit (day - 1) of markedDays flags that day
        int d = day - 1;
        // Example: markedDays 4 (binary 100) marks only day 3 of that year and month, because 3 -
        // 1 = 2 selects bit 2.
        return year == y && month == m && ((monthMarks.markedDays >> d) & 0x1) == 1;
    }

    public final boolean isTouched(CalendarDay day) {
        // True only when the touched day lies in the displayed month, so a leading or trailing day
        // with the same date is not drawn as touched.
        return this.touchedCell != null &&
                (touchedCell.year == day.year && touchedCell.month == day.month && touchedCell.day == day.day) &&
                (this.touchedCell.month == (monthHelper.getMonth() + 1));
    }

    public final void nextMonth() {
        monthHelper.nextMonth();
        initCells();
        invalidate();
        // The listener is cast to PlaybackSettingFragment, so any other listener type throws
        // ClassCastException here.
        if (calendarListener != null) {
            int year = getYear();
            int month = getMonth();
            ((PlaybackSettingFragment) calendarListener).setYearMonthText(year, month);
        }
    }

    public final void notifyDayClick() {
        CalendarDay day = getTouchedCell();
        if (day != null) {
            if (calendarListener != null) {
                int year = day.year;
                int month = day.month;
                int dayOfMouth = day.day;
                boolean isMarked = isMarked(year, month, dayOfMouth);
                // store the selected day on the fragment as a date-time string
                PlaybackSettingFragment fragment = (PlaybackSettingFragment) calendarListener;
                // Gives the year, then a two-digit month and day, then a zero time.
                fragment.deviceId = String.format("%d-%02d-%02d 00:00:00", year, month, dayOfMouth);
                String message = "onDayClick: " + fragment.deviceId;
                Log.e("BasePlaybackFragment", message);
                // postInvalidate can be called from a non-UI thread.
                postInvalidate();
            }
        }
    }

    public final void previousMonth() {
        android.util.Log.e("CalendarView", "previousMonth: ");
        monthHelper.previousMonth();
        initCells();
        invalidate();
        if (calendarListener != null) {
            int year = getYear();
            int month = getMonth();
            ((PlaybackSettingFragment) calendarListener).setYearMonthText(year, month);
        }
    }

    public final void setYearMonth(int year, int month) {
        // Takes a month from 1 to 12 and converts it to the helper's zero-based index.
        monthHelper = new MonthDisplayHelper(year, month - 1);
        initCells();
        postInvalidate();
        if (calendarListener != null) {
            int currentYear = getYear();
            int currentMonth = getMonth();
            ((PlaybackSettingFragment) calendarListener).setYearMonthText(currentYear, currentMonth);
        }
    }

    /**
     * Marks for one calendar month; markedDays is a bitmask in which bit n flags day n + 1, so one
     * int covers days 1 to 31.
     */
    public static final class MarkedMonth {
        public int markedDays;
        public final int year;
        public final int month;

        public MarkedMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }
    }
}
