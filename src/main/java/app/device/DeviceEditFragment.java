/*
 * Screen for adding or editing a device. onCreateView inflates the binding, and setupViews binds a
 * DeviceEditViewModel built from device and isNew, wires the show-password checkbox and lets the
 * keyboard's Done action confirm. device and isNew must be set before setupViews, which needs the
 * binding from onCreateView.
 */
package app.device;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import app.binding.EditDialogBinding;
import app.input.SoftInputHelper;

/**
 * 设备编辑界面
 *
 */
public class DeviceEditFragment extends BaseFocusFragment implements DeviceEditViewModel.DeviceEditCallback {

    /**
     * Device to edit, or null; handed unchanged to the view model.
     */
    public RSDevice device;
    /**
     * True when the device is being added; the view model uses it to choose between adding and
     * updating.
     */
    public boolean isNew;
    public EditDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (EditDialogBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_device_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public String getFragmentTag() {
        return "DeviceEditFragment";
    }

    @Override
    public void setupViews() {
        // Runs the base step first, which makes the listener's root view non-focusable.
        super.setupViews();
        binding.setData(new DeviceEditViewModel(device,isNew,this));
        // Masked from the start: RSTvEditText's TYPE_NULL drops the mask its password type gives.
        binding.fourthEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password in clear text through the visible-password type and
                // HideReturnsTransformationMethod; unchecked restores the password type and its
                // mask.
                if (isChecked) {
                    binding.fourthEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    binding.fourthEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.fourthEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    binding.fourthEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        binding.fourthEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done confirms only when the view model allows saving; the keyboard is hidden
                // either way, and returning false leaves the action to the default handling too.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    if (binding.data != null && binding.data.canSave.get()) {
                        binding.data.onConfirm();
                    }
                    SoftInputHelper.hide();
                }
                return false;
            }
        });
        binding.getRoot().requestFocus();
    }
}
