/*
 * Handles focus for the live menu list. UP/DOWN scroll the neighbouring item into view before the
 * default search runs, and at either end focus stays where it is.
 */
package com.dallatia.camviewplus.tv.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LiveMenuItemLinearLayoutManager extends LinearLayoutManager {

    public LiveMenuItemLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final View onInterceptFocusSearch(View ve, int focused) {
        View focusView = getFocusedChild();
        int pos = getPosition(focusView);
        switch (focused) {
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                int count = getItemCount();
                int lastVisible = findLastVisibleItemPosition();
                int newPos = pos;
                if (focused == View.FOCUS_UP) {
                    newPos = pos - 1;
                } else if (focused == View.FOCUS_DOWN) {
                    newPos = pos + 1;
                }

                // Returning ve keeps focus on the current view: UP from item 0 gives -1 and is
                // swallowed. Other directions return null for the default search.
                if (newPos < 0 || newPos >= count) return ve;
                if (newPos > lastVisible) scrollToPosition(newPos);

                break;
        }
        return null;
    }
}
