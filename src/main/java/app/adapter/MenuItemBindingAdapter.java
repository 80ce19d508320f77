/*
 * Concrete menu adapter that inflates the menu_item data-binding layout for each row and hands
 * that row's MenuItem2 to it as a binding variable; focus and click wiring stays in the base
 * adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.uisdk.R;

import java.util.ArrayList;

public final class MenuItemBindingAdapter extends MenuItemAdapter<MenuItem2, MenuItemAdapter.MenuItemViewHolder> {

    public MenuItemBindingAdapter(ArrayList items, MenuItemListener listener) {
        super(items, listener);
    }

    @Override
    public final MenuItemViewHolder createViewHolder(ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.menu_item, parent, false);
        return new MenuItemViewHolder(binding);
    }

    @Override
    public final void bindItem(ViewDataBinding binding, MenuItem2 item) {
        // The variable id must match the one the menu_item layout declares; for any other id
        // setVariable binds nothing.
        binding.setVariable(9, item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
}
