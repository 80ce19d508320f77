/*
 * Click listener for a device row that moves focus to that row's btn_dev_modify view;
 * DeviceListAdapter creates one per bind with the row's holder.
 */
package app.device;

import android.view.View;

import com.client.satvision.tv.R;

/**
 * 点击条目时让修改按钮获取焦点
 *
 */
public final class ModifyButtonClickListener implements View.OnClickListener {

    public final DeviceListAdapter.DeviceViewHolder holder;

    public ModifyButtonClickListener(DeviceListAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.getView(R.id.btn_dev_modify).requestFocus();
    }
}
