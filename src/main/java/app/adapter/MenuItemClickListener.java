/*
 * Per-row click handler that passes a click on a row view, together with the item it was built
 * for, to the adapter's listener.
 */
package app.adapter;

import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuItemAdapter adapter;
    public final MenuItem2 item;

    public MenuItemClickListener(MenuItemAdapter adapter, MenuItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time; when it is null the click does nothing.
        MenuItemListener listener = adapter.listener;
        if (listener != null) {
            listener.onMenuItemClicked(v, item);
        }
    }
}
