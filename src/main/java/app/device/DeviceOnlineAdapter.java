package app.device;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
        ViewDataBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setVariable(7, item);
        holder.addOnClickListener(R.id.online_tab);
        binding.executePendingBindings();
    }

    @Override
    public View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        view.setFocusable(true);
        return view;
    }
}
