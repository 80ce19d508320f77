/*
 * Shows one month calendar and slides to the next or previous month by animating two stacked
 * CalendarView children, currentView leaving and hiddenView arriving. Touches go through a
 * GestureDetector: onDown hit-tests which marked cell is pressed, a tap or a weak fling reports a
 * day click, and a strong horizontal fling changes month. D-pad focus moves between cells through
 * focusSearch, and pressing the centre key clicks the focused cell. Marked-day counts are stored
 * per year and month in monthDataList and are re-applied whenever a view moves to another month.
 * The animating flag blocks flings and left or right focus moves while a transition runs.
 */
package com.dallatia.camviewplus.uisdk.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.dallatia.camviewplus.uisdk.R;

import model.CalendarDay;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class CalendarLayout extends FrameLayout implements GestureDetector.OnGestureListener {
    public final CalendarView currentView;//当前可见月份
    public final CalendarView hiddenView;//即将显示的月份（左滑时日历离开，右滑时日历进入。）
    /**
     * Holds at most one entry per year/month pair added by setMonthData, because that method first
     * looks for an existing entry through findMonthData and only adds one when none is found.
     */
    public final ArrayList<CalendarView.MarkedMonth> monthDataList = new ArrayList<>();
    public final GestureDetector gestureDetector;//左右滑动手势
    public float weekTitleTextSize;
    public float dayTextSize;
    public int todayColor;
    public int selectedColor;
    public int currentMonthColor;
    public int otherMonthColor;
    public int weekTitleColor;
    public Bitmap todayBitmap;
    public Bitmap selectedBitmap;
    public Bitmap focusedBitmap;
    public Bitmap circleFlagBitmap;

    /**
     * Set true in onAnimationStart and false in onAnimationEnd of the incoming view's animation;
     * onFling and left/right focusSearch ignore input while it is true.
     */
    public boolean animating = false;//正在播放动画

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // All styled attributes are read before the two CalendarViews are built, because
        // getCalendarView copies these fields; built earlier, the views would get zero sizes, zero
        // colours and null bitmaps.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        weekTitleTextSize = array.getDimension(R.styleable.CalendarLayout_calendar_weektitle_textSize, getResources().getDimension(R.dimen.calendar_weektitle_textsize));
        dayTextSize = array.getDimension(R.styleable.CalendarLayout_calendar_day_textSize, getResources().getDimension(R.dimen.calendar_day_textsize));

        todayColor = array.getColor(R.styleable.CalendarLayout_calendar_color_today_text, ContextCompat.getColor(context, R.color.calendar_day_text_today));
        selectedColor = array.getColor(R.styleable.CalendarLayout_calendar_color_selected_text, ContextCompat.getColor(context, R.color.calendar_day_text_selected));
        currentMonthColor = array.getColor(R.styleable.CalendarLayout_calendar_color_currentmonth_text, ContextCompat.getColor(context, R.color.calendar_day_text_current_month));
        otherMonthColor = array.getColor(R.styleable.CalendarLayout_calendar_color_othermonth_text, ContextCompat.getColor(context, R.color.calendar_day_text_other_month));
        weekTitleColor = array.getColor(R.styleable.CalendarLayout_calendar_color_weektitle_text, ContextCompat.getColor(context, R.color.calendar_day_text_week_title));

        // getDrawable returns null for an attribute that is not set, and drawableToBitmap passes
        // that null through, so each bitmap field may be null.
        todayBitmap = drawableToBitmap(array.getDrawable(R.styleable.CalendarLayout_calendar_backgroud_today));
        selectedBitmap = drawableToBitmap(array.getDrawable(R.styleable.CalendarLayout_calendar_backgroud_selected));
        focusedBitmap = drawableToBitmap(array.getDrawable(R.styleable.CalendarLayout_calendar_backgroud_focused));
        circleFlagBitmap = drawableToBitmap(array.getDrawable(R.styleable.CalendarLayout_calendar_backgroud_circleflag));
        // The TypedArray must not be read after recycle, so every attribute is taken out above.
        array.recycle();

        currentView = getCalendarView();
        currentView.setWeekTitle(getResources().getStringArray(R.array.week));
        currentView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hiddenView = getCalendarView();
        hiddenView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // hiddenView is added first and currentView last, so currentView is drawn on top;
        // hiddenView stays GONE except during a month transition.
        hiddenView.setVisibility(View.GONE);
        addView(hiddenView);
        addView(currentView);

        // This layout is its own listener, and onTouchEvent feeds every touch event to this
        // detector.
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Drawable转换成Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A null drawable gives a null bitmap rather than an empty one.
        if (drawable == null) {
            return null;
        }
        //如果已经是Bitmap类型
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }

        Bitmap bitmap;
        //宽或高小于等于0
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Uses ARGB_8888 unless the drawable reports itself opaque; the RGB_565 format used
            // then has no alpha channel and takes 2 bytes per pixel.
            bitmap = Bitmap.createBitmap(30, 10, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the canvas size makes the drawable fill the whole bitmap,
        // stretched to 30 x 10 in the fallback case.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.setTintMode(PorterDuff.Mode.DST_IN);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds one CalendarView from the styled fields; a null bitmap field is passed on as null,
     * otherwise the view receives the result of Bitmap.createBitmap on it.
     */
    private CalendarView getCalendarView() {
        CalendarView calendarView = new CalendarView(getContext());
        calendarView.setWeekTitle(getResources().getStringArray(R.array.week));//日期控件的星期标题
        calendarView.setWeekTitleTextSize(weekTitleTextSize);
        calendarView.setColorWeekTitleCell(weekTitleColor);
        calendarView.setDayTextSize(dayTextSize);
        calendarView.setColorToday(todayColor);
        calendarView.setColorSelectedCell(selectedColor);
        calendarView.setColorCurMonthCell(currentMonthColor);
        calendarView.setColorOtherMonthCell(otherMonthColor);
        calendarView.setTodayBitmap(todayBitmap == null ? null : Bitmap.createBitmap(todayBitmap));
        calendarView.setSelectedBitmap(selectedBitmap == null ? null : Bitmap.createBitmap(selectedBitmap));
        calendarView.setFocusedBitmap(focusedBitmap == null ? null : Bitmap.createBitmap(focusedBitmap));
        calendarView.setCircleFlagBitmap(circleFlagBitmap == null ? null : Bitmap.createBitmap(circleFlagBitmap));
        return calendarView;
    }

    /**
     * Only currentView gets the listener; day clicks are only ever reported through
     * currentView.notifyDayClick.
     */
    public void setOnCalendarListener(OnCalendarListener listener) {
        if (currentView != null) {
            currentView.setCalendarListener(listener);
        }
    }

    /**
     * 设置本月的日期
     *
     * @param markedDays 本月已标记的天数
     */
    public void setMonthData(int markedDays) {
        // Only the month that currentView shows is updated; for example, calling this twice with 3
        // and then 5 while a month is shown leaves one entry for that month with markedDays 5.
        CalendarView calendarView = currentView;
        CalendarView.MarkedMonth monthData = findMonthData(calendarView);
        if (monthData == null) {
            monthData = new CalendarView.MarkedMonth(calendarView.getYear(), calendarView.getMonth());
            monthDataList.add(monthData);
        }
        monthData.markedDays = markedDays;
        if (calendarView != null) {
            calendarView.setMonthData(monthData);
        }
    }

    //在列表中查询已标记数据
    public final CalendarView.MarkedMonth findMonthData(CalendarView calendarView) {
        if (calendarView == null) {
            return null;
        }

        Iterator<CalendarView.MarkedMonth> iterator = monthDataList.iterator();
        while (iterator.hasNext()) {
            CalendarView.MarkedMonth monthData = (CalendarView.MarkedMonth) (iterator.next());
            if (monthData == null) {
                continue;
            }
            if (monthData.year == calendarView.getYear()
                    && monthData.month == calendarView.getMonth()) {
                return monthData;
            }
        }
        return null;
    }

    /**
     * 获取当前显示的月份
     *
     * @return 某年的某月
     */
    public int getMonth() {
        return currentView.getMonth();
    }

    /**
     * 获取今天的日期
     *
     * @return 日
     */
    public int getToday() {
        // Returns -1 when currentView has no today date; otherwise only the day of the month is
        // returned, without year or month.
        int date = -1;
        CalendarDay today = currentView.getToday();
        if (today != null) {
            date = today.day;
        }
        return date;
    }

    /**
     * 获取当前显示的年份
     *
     * @return 某年
     */
    public int getYear() {
        return currentView.getYear();
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        int action = e.getAction();

        CalendarView calendarView = currentView;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Worked example: with padding 10, cellWidth 100 and cellHeight 80, a touch at
                // (260, 250) gives offsets (250, 240), column 2 and row 3, so cells[2][2] is used.
                int offsetX = x - calendarView.getPaddingLeft();
                int offsetY = y - calendarView.getPaddingTop();

                int rowIndex = offsetY / calendarView.cellHeight;
                int colIndex = offsetX / calendarView.cellWidth;

                // There are seven columns, one per weekday; row 0 is the week title, so rows 1 to
                // 6 map to cells[0] to cells[5].
                if ((colIndex >= 0) && (colIndex < 7) && (rowIndex >= 1) && (rowIndex < 7)) {
                    CalendarDay cell = calendarView.cells[rowIndex - 1][colIndex];
                    //如果能够点中已标记的cell
                    if (calendarView.isMarked(cell.year, cell.month, cell.day)) {
                        calendarView.touchedCell = CalendarView.copyCell(cell);
                    } else {
                        calendarView.touchedCell = null;
                    }
                } else {
                    calendarView.touchedCell = null;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                calendarView.setTouchedCell(null);
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (calendarView.touchedCell != null) {
                    calendarView.invalidate();
                }
                postInvalidate();
                break;
            default:
                postInvalidate();
                break;
        }
        // The return value is ignored because onTouchEvent always returns true, which keeps the
        // rest of the gesture coming to this view.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // A tap reports the day click through currentView, which holds the listener.
        currentView.notifyDayClick();
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (animating) {
            return false;
        }
        // A swipe right of more than 60 px at over 180 px/s goes back a month; for example, e1.x
        // 100, e2.x 200 and velocityX 500 call showPreviousMonth. The mirrored swipe left goes
        // forward, and any weaker fling counts as a day click.
        if (e2.getX() - e1.getX() > 60 && Math.abs(velocityX) > 180) {
            showPreviousMonth();
        } else if (e1.getX() - e2.getX() > 60 && Math.abs(velocityX) > 180) {
            showNextMonth();
        } else {
            currentView.notifyDayClick();
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event claims the whole touch stream, so the detector receives
        // the moves and the up event it needs to detect taps and flings.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public final View focusSearch(int direction) {
        CalendarView calendarView = currentView;
        // During a transition, returning null keeps focus here and ignores the left or right key.
        if (animating && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
            return null;
        }

        switch (direction) {
            case View.FOCUS_LEFT:
                // A null neighbour means focus is at the edge of the month, so the calendar
                // changes month instead; both paths return null, so left and right never move
                // focus out of the calendar.
                CalendarDay focusedCell = calendarView.getNeighborCell(KeyEvent.KEYCODE_DPAD_LEFT);
                if (focusedCell == null) {
                    showPreviousMonth();
                } else {
                    calendarView.setFocusedCell(focusedCell);
                    calendarView.postInvalidate();
                }
                return null;
            case View.FOCUS_RIGHT:
                CalendarDay focusedCell_r = calendarView.getNeighborCell(KeyEvent.KEYCODE_DPAD_RIGHT);
                if (focusedCell_r == null) {
                    showNextMonth();
                } else {
                    calendarView.setFocusedCell(focusedCell_r);
                    calendarView.postInvalidate();
                }
                return null;
            case View.FOCUS_UP:
                CalendarDay focusedCell_u = calendarView.getNeighborCell(KeyEvent.KEYCODE_DPAD_UP);
                // The focused cell is set even when the neighbour is null, which clears the
                // highlight before focus leaves the calendar through super.focusSearch.
                calendarView.setFocusedCell(focusedCell_u);
                calendarView.postInvalidate();
                if (focusedCell_u != null) {
                    return null;
                }
                break;
            case View.FOCUS_DOWN:
                CalendarDay focusedCell_d = calendarView.getNeighborCell(KeyEvent.KEYCODE_DPAD_DOWN);
                calendarView.setFocusedCell(focusedCell_d);
                calendarView.postInvalidate();
                if (focusedCell_d != null) {
                    return null;
                }
                break;
        }
        return super.focusSearch(direction);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Whatever direction focus arrives from, it lands on day 1 of the shown month, and the
        // view is redrawn only if that cell was found.
        if (gainFocus) {
            CalendarView calendarView = currentView;
            CalendarDay focusedCell = calendarView.findCell(calendarView.getYear(), calendarView.getMonth(), 1);
            calendarView.setFocusedCell(focusedCell);
            if (calendarView.focusedCell != null) {
                calendarView.postInvalidate();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The centre key turns the focused cell into the touched cell and fires a day click; the
        // event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            CalendarView calendarView = currentView;
            calendarView.setTouchedCell(calendarView.getFocusedCell());
            if (calendarView.touchedCell != null) {
                calendarView.invalidate();
            }
            calendarView.notifyDayClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showNextMonth() {
        hiddenView.setVisibility(View.VISIBLE);
        CalendarView hiddenView = this.hiddenView;
        // hiddenView steps forward one month here and currentView steps forward in onAnimationEnd,
        // so each transition moves both views by one month.
        hiddenView.nextMonth();
        applyMonthData(hiddenView);
        hiddenView.postInvalidate();

        // Over 500 ms currentView slides from 0 to -100% of its width, out to the left, while
        // hiddenView slides from +100% to 0, in from the right.
        Animation anim1_1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim1_1.setDuration(500);
        currentView.startAnimation(anim1_1);

        Animation anim2_1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim2_1.setDuration(500);
        hiddenView.startAnimation(anim2_1);

        // Only the incoming animation has a listener, so the animating flag and the final state
        // follow hiddenView's animation.
        anim2_1.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                // Once hiddenView is hidden, currentView, back at its own position, shows the new
                // month with its marks, and day 1 becomes the focused cell.
                hiddenView.setVisibility(View.GONE);
                currentView.nextMonth();
                CalendarLayout.this.applyMonthData(currentView);
                CalendarView currentView = CalendarLayout.this.currentView;
                CalendarDay firstCell = currentView.findCell(currentView.getYear(), CalendarLayout.this.currentView.getMonth(), 1);
                currentView.setFocusedCell(firstCell);
                CalendarLayout.this.currentView.postInvalidate();
                animating = false;
            }
        });
    }

    public final void showPreviousMonth() {
        hiddenView.setVisibility(View.VISIBLE);
        CalendarView hiddenView = CalendarLayout.this.hiddenView;
        // Mirror of showNextMonth: hiddenView steps back one month now and currentView steps back
        // at the end.
        hiddenView.previousMonth();
        applyMonthData(hiddenView);
        hiddenView.postInvalidate();

        // currentView slides out to the right, from 0 to +100%, while hiddenView comes in from
        // -100%, both over 500 ms.
        Animation anim1_2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim1_2.setDuration(500);
        currentView.startAnimation(anim1_2);

        Animation anim2_2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim2_2.setDuration(500);
        hiddenView.startAnimation(anim2_2);

        anim2_2.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                // The focused cell is set to day 1 of the earlier month before its marks are
                // applied and the view redrawn.
                hiddenView.setVisibility(View.GONE);
                currentView.previousMonth();
                CalendarView currentView = CalendarLayout.this.currentView;
                CalendarDay firstCell = CalendarLayout.this.currentView.findCell(currentView.getYear(), CalendarLayout.this.currentView.getMonth(), 1);
                currentView.setFocusedCell(firstCell);
                CalendarLayout.this.applyMonthData(currentView);
                CalendarLayout.this.currentView.postInvalidate();
                animating = false;
            }
        });
    }

    /**
     * Passes the stored entry for the view's current year and month, or null when no entry exists,
     * so marks follow the month shown rather than the view.
     */
    public final void applyMonthData(CalendarView calendarView) {
        if (calendarView == null) {
            return;
        }
        calendarView.setMonthData(findMonthData(calendarView));
    }

    public interface OnCalendarListener {

    }
}
