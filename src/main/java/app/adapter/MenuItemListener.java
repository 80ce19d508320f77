/*
 * Receives focus and click events for menu rows from an adapter's per-row listeners.
 */
package app.adapter;

import android.view.View;

public interface MenuItemListener {
    /**
     * The flag receives the view's hasFocus value from MenuItemFocusListener.
     */
    void onItemFocusChanged(View view, MenuItem2 item, boolean isItemLostFocus);

    void onMenuItemClicked(View v, MenuItem2 item);
}
