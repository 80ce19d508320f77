/*
 * Keeps a row's selection in step with its check box. Each change updates the row view's selected
 * state and the bean's connected flag. When the adapter has an itemListener, it also updates the
 * owning DeviceImportItemListFragment's selected devices and whether its import button is enabled.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.widget.CompoundButton;

import app.device.DeviceImportBean;

public final class ImportItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceImportItemAdapter adapter;
    public final DeviceImportItemAdapter.ImportItemViewHolder holder;
    public final DeviceImportBean item;
    public ImportItemCheckListener(DeviceImportItemAdapter adapter, DeviceImportItemAdapter.ImportItemViewHolder holder, DeviceImportBean item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.holder.itemView.setSelected(isChecked);
        // The row's flag follows the box, so select all and invert start from what is ticked.
        item.connected.set(isChecked);
        // Without an itemListener only the row view and the bean are updated.
        if (adapter.itemListener != null) {
            // The cast requires itemListener to be a DeviceImportItemListFragment.
            DeviceImportItemListFragment fragment = (DeviceImportItemListFragment) adapter.itemListener;
            if (isChecked) {
                fragment.selectedDevices.add(item);
            } else {
                fragment.selectedDevices.remove(item);
            }
            // Import is enabled only while some row is ticked. For example, tick A and then B, and
            // the set holds two; untick both, and it is empty, so the button is disabled.
            fragment.mBtnImport.setEnabled(!fragment.selectedDevices.isEmpty());
        }
    }
}
