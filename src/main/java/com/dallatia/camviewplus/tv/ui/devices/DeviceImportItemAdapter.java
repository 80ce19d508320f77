/*
 * Feeds DeviceImportBean rows into a list of importable devices, each row a data-bound layout with
 * a check box. onCreateDefViewHolder builds the row holders and makes each row root focusable for
 * remote navigation. convert then binds the bean and sets the row's listeners. A click on the
 * whole row toggles the check box through ImportItemClickListener, and each check change goes to
 * ImportItemCheckListener, which reads the public itemListener to reach the owning list fragment.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.client.satvision.tv.R;

import java.util.ArrayList;

import app.device.DeviceImportBean;

public final class DeviceImportItemAdapter extends BaseQuickAdapter<DeviceImportBean, DeviceImportItemAdapter.ImportItemViewHolder> {

    /**
     * Set by the owner. ImportItemCheckListener casts it to DeviceImportItemListFragment, so any
     * other type here throws at the first check change, and null turns off selection tracking.
     */
    public OnImportItemListener itemListener;

    public DeviceImportItemAdapter(ArrayList<DeviceImportBean> data) {
        super(R.layout.device_import_item, data);
    }

    @Override
    public void convert(ImportItemViewHolder helper, final DeviceImportBean item) {
        // Reuses the binding already attached to the recycled row view, so this bean replaces
        // whatever row was shown there before.
        ViewDataBinding binding=DataBindingUtil.bind(helper.itemView);
        binding.setVariable(5, item);
        // The position is read when the click happens rather than captured at bind time, so it
        // stays correct after items move.
        helper.getView(R.id.import_item).setOnClickListener(v -> setOnItemChildClick(v, helper.getAdapterPosition()));
        ImportItemCheckListener listener = new ImportItemCheckListener(this, helper, item);
        // A new listener is set on every bind so that a recycled box reports its changes against
        // the current bean, not the one it showed before.
        helper.checkBox.setOnCheckedChangeListener(listener);
        helper.itemView.setOnClickListener(new ImportItemClickListener(helper));
        // Applies the bound values now instead of at the next frame, so the row is drawn with this
        // item's data straight away.
        binding.executePendingBindings();
    }

    @Override
    public ImportItemViewHolder onCreateDefViewHolder(ViewGroup parent, int layoutResId) {
        // Always inflates device_import_item; the layoutResId argument is not used.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.device_import_item, parent, false);
        View view;
        // When the layout has no data-binding form, the row falls back to plain inflation.
        if (binding == null) {
          view = AdapterUtilsKt.getItemView(parent, R.layout.device_import_item);
          view.setFocusable(true);
          return createBaseViewHolder(view);
        }
        view = binding.getRoot();
        // Stores the binding on the root view under the adapter library's data-binding tag id.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        view.setFocusable(true);
        return createBaseViewHolder(view);
    }

    public interface OnImportItemListener {
    }

    public final class ImportItemViewHolder extends BaseViewHolder {
        public final CheckBox checkBox;

        public ImportItemViewHolder(View itemView) {
            super(itemView);
            checkBox = getView(R.id.checkBox);
        }
    }
}
