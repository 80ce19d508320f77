/*
 * Adapter that shows each RSDevice as a data-bound device_list_item row. onCreateDefViewHolder
 * inflates the layout itself and stores the binding as a view tag. convert reads that tag back,
 * binds the device, its model and one shared DeviceItemActions, draws a QR code of the device's
 * connection details, and makes a row click focus the row's modify button.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import java.util.List;

import org.json.JSONObject;

import qrcode.QrCodeHelper;
import qrcode.QrCodeSize;
import com.bumptech.glide.Glide;

/**
 * 设备列表
 *
 */
public final class DeviceListAdapter extends BaseQuickAdapter<RSDevice, DeviceListAdapter.DeviceViewHolder> {

        public final Context context;
        /**
         * QR side length, worked out once from the application context.
         */
        public final int qrCodeSize;
        public final DeviceItemActions actions;

        public DeviceListAdapter(
                List<RSDevice> data, Context context, DeviceListView listener) {
            // Layout id 0 is passed because onCreateDefViewHolder picks the layout itself.
            super(0, data);
            this.context = context;
            qrCodeSize = QrCodeSize.forContext(context.getApplicationContext());
            this.actions = new DeviceItemActions(listener);
        }

        @Override
        public void convert(DeviceViewHolder holder, RSDevice item) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            RSDevice rsDevice = (RSDevice) item;
            // Present for rows inflated through data binding; the fallback row in
            // onCreateDefViewHolder carries no such tag.
            ViewDataBinding binding = (ViewDataBinding) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
            binding.setVariable(4, rsDevice.model);
            binding.setVariable(9, actions);
            binding.setVariable(3, rsDevice);
            ImageView ivQrCode = (ImageView) viewHolder.getView(R.id.iv_device_qr_code);

            Bitmap result = null;
            // The QR text is a JSON object with Version set to version2 plus the address, user
            // name and port; the password is left out.
            JSONObject jsonObject = new JSONObject();
            try {
                DeviceModel deviceModel = rsDevice.model;
                jsonObject.put("Version", "version2");
                jsonObject.put("Address", deviceModel.address);
                jsonObject.put("UserName", deviceModel.userName);
                jsonObject.put("Port", deviceModel.port);

                result = QrCodeHelper.createQrBitmap(jsonObject.toString(), qrCodeSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                Glide.with(context).load(result).into(ivQrCode);
            }

            // A new listener is attached on every bind so it holds this holder.
            viewHolder.itemView.setOnClickListener(new ModifyButtonClickListener(viewHolder));
            // Applies the new variables now rather than on the next frame.
            binding.executePendingBindings();

        }

        @Override
        public DeviceViewHolder onCreateDefViewHolder(ViewGroup parent, int layoutResId) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.device_list_item, parent, false);
            // If the layout has no data binding, the row is inflated from layoutResId instead,
            // without the binding tag.
            if (null == binding) {
                View view = AdapterUtilsKt.getItemView(parent, layoutResId);
                view.setFocusable(true);
                return createBaseViewHolder(view);
            }

            View view = binding.getRoot();
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
            // Rows are made focusable so D-pad focus can land on them.
            view.setFocusable(true);
            return createBaseViewHolder(view);
        }

        public final class DeviceViewHolder extends BaseViewHolder {

            public DeviceViewHolder(View itemView) {
                super(itemView);
            }

        }
    }
