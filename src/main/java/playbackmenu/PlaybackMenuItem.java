/*
 * A MenuItem2 that is also a MenuItemListener: a click reported to it is handed to the page's
 * PlaybackMenuItem.MenuItemListener along with the item passed in, which need not be this one.
 */
package playbackmenu;

import android.view.View;

import androidx.databinding.ObservableField;

import app.adapter.MenuItem2;
import app.adapter.MenuItemListener;

/**
 * A menu entry of the playback pages with an id, an icon and a selected mark. A click is handed
 * on to the page that made it.
 */
public class PlaybackMenuItem extends MenuItem2 implements MenuItemListener {
    public int id;
    // MenuItem2's own icon and selected mark, which the menu row binds.
    public final ObservableField<Integer> icon = indexObservable;
    public final ObservableField<Boolean> selected = selectedObservable;
    public final PlaybackMenuItem.MenuItemListener listener;

    public PlaybackMenuItem(String name, int id, PlaybackMenuItem.MenuItemListener listener) {
        super(name);
        this.id = id;
        this.listener = listener;
    }

    /**
     * Sets the parent link before adding and checks for no duplicates, so adding the same item
     * twice lists it twice.
     */
    public final void addSubItem(MenuItem2 item) {
        item.parent = this;
        subItems.add(item);
    }

    @Override
    public void onItemFocusChanged(View view, MenuItem2 item, boolean hasFocus) {
    }

    @Override
    public void onMenuItemClicked(View view, MenuItem2 item) {
        // Without a listener the click is dropped.
        if (listener != null) {
            listener.onMenuItemClicked(item);
        }
    }

    public interface MenuItemListener {
        void onMenuItemClicked(MenuItem2 item);

        /**
         * A default no-op, so pages override it only when they react to menu changes.
         */
        default void onMenuChanged() {
        }
    }
}
