/*
 * Adapter for online search results using device_online_item. convert binds each item to the row
 * and reports clicks on its online_tab view as item-child clicks carrying the holder's current
 * adapter position. A registered listener such as OnlineDeviceItemClickListener receives these
 * clicks.
 */
package app.device;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.client.satvision.tv.R;

import java.util.List;

/**
 * 在线设备列表适配器
 *
 */
public final class DeviceOnlineAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public DeviceOnlineAdapter(List data) {
        super(R.layout.device_online_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, T item) {
        // Binds the row view on every call, then applies the item at once.
        ViewDataBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setVariable(7, item);
        holder.getView(R.id.online_tab).setOnClickListener(v -> setOnItemChildClick(v, holder.getAdapterPosition()));
        binding.executePendingBindings();
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int layoutResId) {
        View view = AdapterUtilsKt.getItemView(parent, R.layout.device_online_item);
        view.setFocusable(true);
        return createBaseViewHolder(view);
    }
}
