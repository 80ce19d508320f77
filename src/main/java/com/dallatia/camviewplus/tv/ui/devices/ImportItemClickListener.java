/*
 * Turns a click on a row into a toggle of that row's check box, so the check listener then does
 * the selection work.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.view.View;

public final class ImportItemClickListener implements View.OnClickListener {
    public final DeviceImportItemAdapter.ImportItemViewHolder holder;
    public ImportItemClickListener(DeviceImportItemAdapter.ImportItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // CompoundButton fires its check listener only when the state changes, and a toggle always
        // changes it.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
