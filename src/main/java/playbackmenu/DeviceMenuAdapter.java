/*
 * Fills in MenuItemAdapter's createViewHolder and bindItem: the first inflates layoutId through
 * data binding and wraps the binding, the second sets the item on that binding. One adapter serves
 * any row layout whose binding has variable 2.
 */
package playbackmenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import app.adapter.MenuItem2;
import app.adapter.MenuItemAdapter;
import app.adapter.MenuItemListener;

/**
 * Menu rows inflated from the given binding layout, each bound to its item.
 */
public final class DeviceMenuAdapter<T extends MenuItem2> extends MenuItemAdapter<T, MenuItemAdapter.MenuItemViewHolder> {
    public final int layoutId;

    public DeviceMenuAdapter(ArrayList items, int layoutId, MenuItemListener listener) {
        super(items, listener);
        this.layoutId = layoutId;
    }

    @Override
    public final MenuItemViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the row takes the parent's layout params but the list attaches
        // it.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new MenuItemViewHolder(binding);
    }

    @Override
    public final void bindItem(ViewDataBinding binding, T item) {
        // The device row's binding takes its model as variable 2
        binding.setVariable(2, item);
    }
}
