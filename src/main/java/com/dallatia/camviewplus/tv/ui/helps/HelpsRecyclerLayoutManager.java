/*
 * Lays out help entries horizontally and steers D-pad focus. LEFT at the start of the list hands
 * focus to a row of the outer help list kept by the sub-fragment. UP/DOWN scroll the next item
 * into view before the default focus search runs. Both public fields are set from outside, and the
 * LEFT jump happens only when both are non-null.
 */
package com.dallatia.camviewplus.tv.ui.helps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.Content;

import java.util.List;
import java.util.Objects;

import app.helps.HelpsListAdapter;
import app.helps.HelpsSubFragment;

import app.listener.LayoutCallback;

public class HelpsRecyclerLayoutManager extends LinearLayoutManager {
    public LayoutCallback focusListener;
    public HelpsListAdapter contentHolder;

    /**
     * Defaults to horizontal, non-reversed order.
     */
    public HelpsRecyclerLayoutManager(Context context) {

        super(context, HORIZONTAL, false);
    }

    public HelpsRecyclerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning a view consumes the move, while null lets RecyclerView search normally.
     * requireNonNull throws when no child holds focus.
     */
    @Override
    public final View onInterceptFocusSearch(View ve, int focused) {
        View focusView = getFocusedChild();
        Objects.requireNonNull(focusView);
        int pos = getPosition(focusView);
        switch (focused) {
            case View.FOCUS_LEFT:
                if (contentHolder != null) {
                    List<Content> items = contentHolder.items;
                    if (items != null && pos >= 0 && pos < items.size()) {
                        Content title = items.get(pos);
                    }
                    // focusListener must be a HelpsSubFragment. Focus moves only when item 0 is
                    // both the first visible and the first fully visible item, meaning the list is
                    // at its start. The outer list's child at the stored position is then focused
                    // and ve is returned to consume the move.
                    if (focusListener != null) {
                        HelpsSubFragment listener = (HelpsSubFragment) this.focusListener;
                        RecyclerView recyclerView = listener.activity.findViewById(R.id.helps_recycler_view);
                        boolean intercept = false;
                        if (listener.layoutManager.findFirstVisibleItemPosition() == 0) {
                            int targetPosition = listener.layoutManager.findFirstCompletelyVisibleItemPosition();
                            if (targetPosition == 0) {
                                recyclerView.getChildAt(listener.position).requestFocus();
                                intercept = true;
                            }
                        }
                        if (intercept) return ve;
                    }
                }
                break;

            case View.FOCUS_RIGHT:
                if (contentHolder != null) {
                    List<Content> items = contentHolder.items;
                    if (items != null && pos >= 0 && pos < items.size()) {
                        Content title = items.get(pos);
                    }
                }
                break;

            // Example: focus is on 4, the last visible item is 4, and DOWN gives 5, so the list
            // scrolls to 5 and the default search can find it. Moves past either end return null.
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

                if (newPos < 0 || newPos >= count) return null;
                if (newPos > lastVisible) scrollToPosition(newPos);

                break;
        }
        return null;
    }
}
