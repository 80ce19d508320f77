/*
 * Per-row focus handler that passes focus gains and losses of a row view, with the item it was
 * built for, to the adapter's listener.
 */
package app.adapter;

import android.view.View;

public final class MenuItemFocusListener implements View.OnFocusChangeListener {
    public final MenuItemAdapter adapter;
    public final MenuItem2 item;

    public MenuItemFocusListener(MenuItemAdapter adapter, MenuItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The listener is read on each focus change; when it is null the event is ignored.
        MenuItemListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemFocusChanged(v, item, hasFocus);
        }
    }
}
