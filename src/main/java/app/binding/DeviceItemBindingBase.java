/*
 * Abstract data-binding holder for one device row. The constructor stores the views of the layout:
 * three buttons, three texts and the status image. DeviceItemBindingImpl fills the three mutable
 * fields and binds them to those views, watching four observables through the base
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import app.device.DeviceItemActions;

/**
 * Holds one device row's buttons, texts and status dot, and the device, its stored model and the
 * row actions that DeviceItemBindingImpl binds to them.
 */
public abstract class DeviceItemBindingBase extends ViewDataBinding {
    public final Button deleteButton;
    public final Button connectButton;
    public final Button previewButton;
    public final TextView nameText;
    public final TextView ipText;
    public final TextView statusText;
    public final ImageView statusImage;

    /**
     * These three are set from outside and read by the subclass when it binds; they start null,
     * and nothing here rebinds when they change.
     */
    public RSDevice rsDevice;
    public DeviceModel deviceModel;
    public DeviceItemActions viewModel;

    public DeviceItemBindingBase(Object bindingComponent, View root, Button deleteButton, Button connectButton,
                                 Button previewButton, TextView nameText, TextView ipText, TextView statusText,
                                 ImageView statusImage) {
        // Four observed slots: deviceName, status, the device itself and online.
        super(bindingComponent, root, 4);
        this.deleteButton = deleteButton;
        this.connectButton = connectButton;
        this.previewButton = previewButton;
        this.nameText = nameText;
        this.ipText = ipText;
        this.statusText = statusText;
        this.statusImage = statusImage;
    }
}
