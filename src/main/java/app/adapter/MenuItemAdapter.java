/*
 * Generic RecyclerView adapter for menu items: subclasses create a data-binding view holder and
 * bind one item into it. This class makes every row focusable and sends its focus and click events
 * to the shared listener through per-row listener objects. items is the public backing list that
 * owners clear, refill and then notify.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 适合和MenuItem(ViewBinding)搭配使用
 *
 * @param <T> {@link MenuItem2}
 * @param <VH> {@link #createViewHolder(ViewGroup)} 构造的viewHolder
 */
public abstract class MenuItemAdapter<T extends MenuItem2, VH extends MenuItemAdapter.MenuItemViewHolder> extends RecyclerView.Adapter {
    /**
     * Untyped list; onBindViewHolder casts each element to MenuItem2, so only menu items may be
     * added.
     */
    public final ArrayList items = new ArrayList<>();
    public final MenuItemListener listener;

    public MenuItemAdapter(ArrayList items, MenuItemListener listener) {
        // Copies the given elements; later changes to the caller's list are not seen here.
        this.items.addAll(items);
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public abstract MenuItemViewHolder createViewHolder(ViewGroup parent);

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
        MenuItem2 item = (MenuItem2) items.get(position);
        // Unchecked cast to T; an element of the wrong subtype fails inside bindItem.
        bindItem(menuItemViewHolder.binding, (T) item);
        ViewDataBinding binding = menuItemViewHolder.binding;

        binding.getRoot().setFocusable(true);
        // Fresh listeners on every bind, so a recycled row reports the item now bound to it rather
        // than the previous one.
        binding.getRoot().setOnFocusChangeListener(new MenuItemFocusListener(this, item));
        binding.getRoot().setOnClickListener(new MenuItemClickListener(this, item));
        // Applies the bound values now instead of on the next frame.
        binding.executePendingBindings();
    }

    public abstract void bindItem(ViewDataBinding binding, T item);

    public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public MenuItemViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
