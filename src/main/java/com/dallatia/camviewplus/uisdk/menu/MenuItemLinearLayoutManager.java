/*
 * Steers D-pad focus inside a vertical menu list so the menu, not the default focus search,
 * decides where keys go. Up and down are bounded at the list ends and scroll the target row into
 * view. Left from a sub-menu row returns focus to the row marked as focused in the parent
 * fragment's list, and right is handed to the key handler. menuAdapter and keyHandler must be
 * assigned by the owner before left or right keys have any effect, and keyHandler must be a
 * BaseMenuFragment because the left branch casts it.
 */
package com.dallatia.camviewplus.uisdk.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import app.adapter.BaseMenuFragment;
import app.adapter.DPadKeyListener;
import app.adapter.MenuItem2;
import app.adapter.MenuItemAdapter;

import java.util.ArrayList;

public class MenuItemLinearLayoutManager extends LinearLayoutManager {

    /**
     * Source of the row items, looked up by focused adapter position; while it is null, left and
     * right keys fall through to the final null return.
     */
    public MenuItemAdapter menuAdapter;

    /**
     * Receives right-key events; for left keys it is cast to BaseMenuFragment to reach its parent
     * fragment.
     */
    public DPadKeyListener keyHandler;


    public MenuItemLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a top-to-bottom, non-reversed vertical list.
     */
    public MenuItemLinearLayoutManager(Context context) {
        super(context, LinearLayout.VERTICAL, false);
    }

    /**
     * Returning null lets RecyclerView continue its normal focus search, while returning
     * focusedBeforeChild keeps focus on the current row and consumes the key.
     */
    @Override
    public final View onInterceptFocusSearch(View focusedBeforeChild, int direction) {
        // Adapter position of the focused row, read once so every branch works from the same
        // index.
        int focusedPosition = getPosition(getFocusedChild());
        switch (direction) {
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                int itemCount = getItemCount();
                int lastVisibleItem = findLastVisibleItemPosition();
                if (direction == View.FOCUS_UP) {
                    focusedPosition--;
                } else {
                    focusedPosition++;
                }

                // Above the first row (UP from position 0 gives -1) the search is not intercepted,
                // so focus may leave the list upward.
                if (focusedPosition < 0) {
                    return null;
                }

                // Past the last row (DOWN from 4 in a 5-item list gives 5) focus is pinned to the
                // current row instead of leaving the list downward.
                if (focusedPosition >= itemCount) {
                    return focusedBeforeChild;
                }

                // Scrolling lays out the next row so the default search, which runs because null
                // is returned, can find it; only downward moves past the last visible row need
                // this.
                if (focusedPosition > lastVisibleItem) {
                    scrollToPosition(focusedPosition);
                }

                return null;
            case View.FOCUS_LEFT:
                if (menuAdapter != null) {
                    MenuItem2 menuItem2 = null;
                    ArrayList<MenuItem2> items = menuAdapter.items;
                    // A negative or out-of-range position leaves menuItem2 null.
                    if (items != null && focusedPosition >= 0 && focusedPosition < items.size()) {
                        menuItem2 = items.get(focusedPosition);
                    }

                    if (keyHandler != null) {
                        Fragment fragment = (BaseMenuFragment) keyHandler;
                        String message = "onDPadKeyLeft, item: " + menuItem2;
                        Log.i("BaseMenuFragment", message);
                        // A sub-menu item moves the focus back to the selected row of the parent menu
                        if (menuItem2.parent != null) {
                            // The parent fragment is cast to BaseMenuFragment so its own
                            // recyclerView can be reached.
                            BaseMenuFragment parentFragment = (BaseMenuFragment) fragment.getParentFragment();
                            if (parentFragment != null) {
                                MenuItemAdapter parentAdapter = (MenuItemAdapter) parentFragment.recyclerView.getAdapter();
                                if (parentAdapter != null) {
                                    ArrayList<MenuItem2> parentItems = parentAdapter.items;
                                    int selectedIndex = -1;
                                    if (parentItems != null) {
                                        // The first parent item reporting isFocusedInTree gives
                                        // the row to restore; -1 means none was found and focus is
                                        // left alone.
                                        for (int index = 0; index < parentItems.size(); index++) {
                                            if (parentItems.get(index).isFocusedInTree()) {
                                                selectedIndex = index;
                                                break;
                                            }
                                        }
                                    }
                                    if (selectedIndex != -1) {
                                        RecyclerView.LayoutManager parentLayout = parentFragment.recyclerView.getLayoutManager();
                                        View child = parentLayout != null ? parentLayout.findViewByPosition(selectedIndex) : null;
                                        // Focus is requested only if a child view exists at that
                                        // adapter position.
                                        if (child != null) {
                                            child.requestFocus();
                                        }
                                    }
                                }
                            }
                        }
                        // Returning the current row stops the default left search; any move to the
                        // parent row has already been requested above.
                        return focusedBeforeChild;
                    }
                }
                break;
            case View.FOCUS_RIGHT:
                if (menuAdapter != null) {
                    MenuItem2 menuItem2 = null;
                    ArrayList<MenuItem2> items = menuAdapter.items;
                    if (items != null && focusedPosition >= 0 && focusedPosition < items.size()) {
                        menuItem2 = items.get(focusedPosition);
                    }

                    if (keyHandler != null) {
                        // The handler decides: true keeps focus on the current row, false lets the
                        // default search move it.
                        return keyHandler.onDPadKeyRight(menuItem2) ? focusedBeforeChild : null;
                    }
                }
                break;
        }

        return null;
    }
}
