/*
 * Supplies the file list's side menu with a single edit entry and relays its click over the
 * default EventBus. getMenuItems builds the entry with a back reference to this fragment. The
 * entry's click handler uses that reference to close the menu before it posts the event.
 */
package app.menu;

import android.view.View;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.event.FileManagerEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseMenuFragment;
import app.adapter.MenuItem2;
import app.adapter.MenuItemAdapter;
import app.adapter.MenuItemBindingAdapter;
import app.adapter.MenuItemListener;

/**
 * Side menu of the file list: "edit" turns on the list's edit mode (FileManagerEvent) and closes
 * the menu; the list's own buttons then select, select all, share and delete.
 */
public class FileListMenuFragment extends BaseMenuFragment {

    @Override
    public final String getFragmentTag() {
        return "FileListMenuFragment";
    }

    @Override
    public final MenuItemAdapter createAdapter() {
        // The adapter starts with an empty list and gets this fragment as its owner.
        return new MenuItemBindingAdapter(new ArrayList<>(), this);
    }

    @Override
    public final List<MenuItem2> getMenuItems() {
        List<MenuItem2> items = new ArrayList<>();
        items.add(new EditItem(getString(R.string.FILE_EDIT), this));
        return items;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Focus is requested on every resume so the remote's D-pad keys land on the menu rows. The
        // null check covers a resume before the list view exists.
        if (recyclerView != null) {
            recyclerView.requestFocus();
        }
    }

    /**
     * The edit entry; a click posts FileManagerEvent with active set.
     */
    public static final class EditItem extends MenuItem2 implements MenuItemListener {
        public final FileListMenuFragment fragment;

        public EditItem(String name, FileListMenuFragment fragment) {
            super(name);
            this.fragment = fragment;
        }

        @Override
        public final void onItemFocusChanged(View view, MenuItem2 item, boolean isItemLostFocus) {
        }

        @Override
        public final void onMenuItemClicked(View v, MenuItem2 item) {
            // The menu is closed first, then a fresh event is posted with only active set. Nothing
            // in the menu remembers that edit mode is on.
            fragment.popBackStackIfNeeded();
            FileManagerEvent event = new FileManagerEvent();
            event.active = true;
            EventBus.getDefault().post(event);
        }
    }
}
