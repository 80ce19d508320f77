/*
 * Keeps D-pad focus from leaving a RecyclerView grid at its edges, handing those moves to an
 * optional FocusCallback instead. onInterceptFocusSearch works out from the focused child's
 * adapter position, the span count, the orientation and reverse layout whether a move would cross
 * the first or last row or column, and only then calls handleFocus. handleFocus returns the
 * focused view to keep focus where it is, or null to let the normal focus search run.
 * onRequestChildFocus separately claims focus requests for Button views.
 */
package com.dallatia.camviewplus.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

public class FocusFixedGridLayoutManager extends GridLayoutManager {
    /**
     * Set by the owner of the grid; while it is null every edge move keeps focus on the current
     * view.
     */
    public FocusCallback focusCallback;

    public FocusFixedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FocusFixedGridLayoutManager() {
        // Uses the application context and 3 spans in the default vertical orientation.
        super(Utils.getApp(), 3);
    }

    @Override
    public final View onInterceptFocusSearch(View focused, int direction) {
        int orientation = getOrientation();
        int spanCount = getSpanCount();
        boolean reversed = getReverseLayout();
        // The position comes from the child holding focus, not from the focused argument, which
        // can be a view nested inside that child.
        int currentPosition = getPosition(getFocusedChild());
        int itemCount = getItemCount();
        // In horizontal layout items fill columns of spanCount cells, so position % spanCount is
        // the row and position / spanCount the column; with 3 spans, position 4 is row 1 of column
        // 1.
        if (orientation == 0) { // horizontal
            // Reverse layout mirrors the columns, so left and right swap their edge tests while up
            // and down stay the same.
            if (reversed) {//反转
                if (direction == View.FOCUS_UP) {
                    if (currentPosition % spanCount == 0) {
                        //第一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_DOWN) {
                    // Bottom row: the last cell of a column, or the final item, which may end a
                    // partly filled column.
                    if ((currentPosition + 1) % spanCount == 0 || currentPosition == itemCount - 1) {
                        //最后一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    // Last column: the item's column is the final one, or no item exists one
                    // column further on; with 3 spans and 7 items, position 4 qualifies since 4 +
                    // 3 = 7 is past the last position.
                    if ((itemCount - 1) / spanCount == currentPosition / spanCount || currentPosition + spanCount >= itemCount) {
                        //最后一列
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_RIGHT) {
                    if (currentPosition / spanCount == 0) {
                        //第一列
                        return handleFocus(direction, focused);
                    }
                }

            } else {
                if (direction == View.FOCUS_UP) {
                    if (currentPosition % spanCount == 0) {
                        //第一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_DOWN) {
                    if ((currentPosition + 1) % spanCount == 0 || currentPosition == itemCount - 1) {
                        //最后一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    if (currentPosition / spanCount == 0) {
                        //第一列
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_RIGHT) {
                    if ((itemCount - 1) / spanCount == currentPosition / spanCount || currentPosition + spanCount >= itemCount) {
                        //最后一列
                        return handleFocus(direction, focused);
                    }
                }
            }
        } else if (orientation == 1) { // vertical
            // Reverse layout puts the last row on top, so up and down swap their edge tests while
            // left and right stay the same.
            if (reversed) {//反转
                if (direction == View.FOCUS_UP) {
                    if ((itemCount - 1) / spanCount == currentPosition / spanCount || currentPosition + spanCount >= itemCount) {
                        //最后一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_DOWN) {
                    if (currentPosition / spanCount == 0) {
                        //第一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    if (currentPosition % spanCount == 0) {
                        //第一列
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_RIGHT) {
                    if ((currentPosition + 1) % spanCount == 0 || currentPosition == itemCount - 1) {
                        //最后一列
                        return handleFocus(direction, focused);
                    }
                }
            } else {
                if (direction == View.FOCUS_UP) {
                    if (currentPosition / spanCount == 0) {
                        //第一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_DOWN) {
                    if ((itemCount - 1) / spanCount == currentPosition / spanCount || currentPosition + spanCount >= itemCount) {
                        //最后一行
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    if (currentPosition % spanCount == 0) {
                        //第一列
                        return handleFocus(direction, focused);
                    }
                } else if (direction == View.FOCUS_RIGHT) {
                    if ((currentPosition + 1) % spanCount == 0 || currentPosition == itemCount - 1) {
                        //最后一列
                        return handleFocus(direction, focused);
                    }
                }
            }
        }
        // Not at an edge in the requested direction, or a direction other than the four arrows:
        // null leaves the normal focus search to run.
        return null;
    }


    @Override
    public final boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Returning true tells RecyclerView the request is handled, so it does not scroll to bring
        // the child of a focused Button into view.
        if (focused instanceof Button) {
            return true;
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    // Without a callback the focus stays on the current view.
    public final View handleFocus(final int direction, final View focused) {
        if (focusCallback != null) {
            boolean result = false;
            // The callback's boolean decides the outcome: true keeps focus on the current view,
            // false lets the normal search move on.
            switch (direction) {
                case View.FOCUS_UP:
                    result = focusCallback.moveUp();
                    break;
                case View.FOCUS_DOWN:
                    // moveDown returns nothing, so a down move at the edge always keeps focus here
                    // once the callback has run.
                    result = true;
                    focusCallback.moveDown();
                    break;
                case View.FOCUS_LEFT:
                    result = focusCallback.moveLeft();
                    break;
                case View.FOCUS_RIGHT:
                    result = focusCallback.moveRight(focused);
                    break;
                default:
            }
            if (result) {
                return focused;
            }
            return null;
        }
        return focused;

    }


    public interface FocusCallback {
        boolean moveLeft();

        boolean moveUp();

        boolean moveRight(View focused);

        void moveDown();
    }
}
