/*
 * Turns a list of strings into a scrollable column of fixed-height TextViews and tracks the
 * current row. setOffset must come before setItems, because setItems adds its padding rows with
 * the centerIndex in force at that time. Keys move index through setSelection. Touch scrolling is
 * watched by scrollCheck, which waits for the scroll to stop and then sets index or posts a snap.
 * Every change ends in refresh, which recolours the rows and reports the padded index to the
 * listener.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.SettingsClickListener;
import app.ui.WheelCenterRunnable;
import app.ui.WheelOffsetRunnable;
import app.ui.WheelSnapRunnable;

/**
 * A vertical wheel of texts. items holds centerIndex empty rows before and after the texts, so the
 * first text is at index centerIndex and the wheel shows centerIndex rows on either side of the
 * current one. Up and down move the current row by one; a click hands its text to onItemSelected.
 */
public class WheelView extends ScrollView {
    public final List<String> items = new ArrayList<>();
    public LinearLayout itemsLayout;
    public Listener selectListener;
    public int centerIndex = 1;
    /**
     * Index into the padded items, so the first text is at centerIndex. It starts at 1 to match
     * the default centerIndex.
     */
    public int index = 1;
    public int itemHeight;
    public int scrollPosition;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setFocusable(true);
        // Rows are 40 dp tall. Example: at density 3 each row is 120 px.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        setOnClickListener(new SettingsClickListener(1, this));
    }

    public final void setOffset(int offset) {
        this.centerIndex = offset;
    }

    public final void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Example: centerIndex 1 and [a, b, c] give five rows (empty, a, b, c, empty), with a at
        // index 1.
        for (int i = 0; i < centerIndex; i++) {
            items.add(0, "");
            items.add("");
        }
        // Old rows are dropped, so a second call replaces the list rather than adding to it.
        itemsLayout.removeAllViews();
        for (String item : items) {
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            itemsLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // index is not reset here, so the previous selection carries over to the new list.
        refresh();
    }

    /**
     * position counts the texts from 0; the wheel scrolls so that text sits in the middle row.
     */
    public final void setSelection(int position) {
        // There is no range check here; callers pass 0 up to the text count minus one.
        index = position + centerIndex;
        // The scroll is posted to the view's queue and runs after this call returns, while the
        // colours change at once.
        post(new WheelSnapRunnable(this, position));
        refresh();
    }

    public final void setOnWheelViewListener(Listener listener) {
        this.selectListener = listener;
    }

    /**
     * Marks the current row and tells the listener where the wheel stands.
     */
    public final void refresh() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
        if (selectListener != null) {
            // The listener gets the padded index, not the text position. Example: with centerIndex
            // 1, text 0 is reported as 1.
            selectListener.onItemScrolled(index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Works in text positions. Example: with centerIndex 1 and index 2, DOWN asks for
            // position 2 and UP for 0.
            int position = index - centerIndex + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
            // The upper bound is the number of real texts. Example: five padded rows with
            // centerIndex 1 allow positions 0 to 2.
            if (position >= 0 && position < items.size() - 2 * centerIndex) {
                setSelection(position);
            }
            // Up and down are consumed even at the ends, so focus never leaves the wheel
            // vertically.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts checking. A fling keeps scrolling after it, which is why
        // scrollCheck polls.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollPosition = getScrollY();
            // The first check runs 50 ms later and compares against the position at release.
            postDelayed(scrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Once a fling stops, snaps to the nearer row: back by the distance past a row edge, or on to
     * the next row when more than half a row is past.
     */
    public final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving: remember the new position and look again in 50 ms.
            if (scrollPosition != y) {
                scrollPosition = y;
                postDelayed(this, 50);
                return;
            }
            // Example: itemHeight 120 and scrollY 250 give position 2 and distance 10, so the
            // short snap runs. scrollY 300 gives distance 60, which is not more than half a row,
            // so it also snaps back.
            int distance = scrollPosition % itemHeight;
            int position = scrollPosition / itemHeight;
            // Exactly on a row edge: the row at the top is position, so the current row is
            // position + centerIndex.
            if (distance == 0) {
                index = position + centerIndex;
                refresh();
            } else if (distance > itemHeight / 2) {
                post(new WheelCenterRunnable(WheelView.this, distance, position));
            } else {
                post(new WheelOffsetRunnable(WheelView.this, distance, position));
            }
        }
    };

    /**
     * onItemSelected receives a text on click; onItemScrolled receives the padded index after
     * every refresh.
     */
    public abstract static class Listener {
        public abstract void onItemSelected(String text);

        public abstract void onItemScrolled(int index);
    }
}
