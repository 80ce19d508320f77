/*
 * Base binding that holds the six views of a device summary layout and an OnlineDeviceItem
 * presenter. The views are fixed at construction, while presenter is assigned afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.device.OnlineDeviceItem;

public abstract class DeviceSummaryBindingBase extends ViewDataBinding {
	public DeviceSummaryBindingBase(Object component, View root, ConstraintLayout rootLayout, TextView idText, TextView ipText, TextView nameText, TextView portText, TextView typeText) {
		// 5 is the number of local observable slots that a subclass may register.
		super(component, root, 5);
		this.rootLayout = rootLayout;
		this.idText = idText;
		this.ipText = ipText;
		this.nameText = nameText;
		this.portText = portText;
		this.typeText = typeText;
	}
	public final ConstraintLayout rootLayout;
	public final TextView idText;
	public final TextView ipText;
	public final TextView nameText;
	public final TextView portText;
	public final TextView typeText;
	public OnlineDeviceItem presenter;

}
