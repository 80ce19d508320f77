package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import java.util.List;

import org.json.JSONObject;

import app.util.QrCodeHelper;
import app.util.ScreenHelper;

/**
 * 设备列表
 *
 */
public final class DeviceListAdapter extends BaseQuickAdapter {

        public final Context context;
        public final int qrCodeSize;
        public final DeviceItemActions actions;

        public DeviceListAdapter(
                List<RSDevice> data, Context context, DeviceListView listener) {
            super(data);
            this.context = context;
            qrCodeSize = ScreenHelper.getQrCodeSize(context.getApplicationContext());
            this.actions = new DeviceItemActions(listener);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            RSDevice rsDevice = (RSDevice) item;
            ViewDataBinding binding = (ViewDataBinding) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
            binding.setVariable(4, rsDevice.model);
            binding.setVariable(9, actions);
            binding.setVariable(3, rsDevice);
            ImageView ivQrCode = (ImageView) viewHolder.getView(R.id.iv_device_qr_code);

            Bitmap result = null;
            JSONObject jsonObject = new JSONObject();
            try {
                DeviceModel deviceModel = rsDevice.model;
                jsonObject.put("Version", "version2");
                jsonObject.put("Address", deviceModel.address);
                jsonObject.put("UserName", deviceModel.userName);
                jsonObject.put("Port", deviceModel.port);

                result = QrCodeHelper.createQrCode(jsonObject.toString(), qrCodeSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                androidx.appcompat.widget.h_2.p(context, result, ivQrCode);
            }

            viewHolder.itemView.setOnClickListener(new ModifyButtonClickListener(viewHolder));
            binding.n();

        }

        @Override
        public View getItemView(int layoutResId, ViewGroup parent) {
            ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.device_list_item, parent, false);
            if (null == binding) {
                View view = super.getItemView(layoutResId, parent);
                view.setFocusable(true);
                return view;
            }

            View view = binding.j;
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
            view.setFocusable(true);
            return view;
        }

        public final class DeviceViewHolder extends BaseViewHolder {

            public DeviceViewHolder(View itemView) {
                super(itemView);
            }

        }
    }
