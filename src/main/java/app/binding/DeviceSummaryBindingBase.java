package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.device.OnlineDeviceItem;

public abstract class DeviceSummaryBindingBase extends ViewDataBinding {
	public DeviceSummaryBindingBase(Object component, View root, ConstraintLayout rootLayout, TextView textView2, TextView textView3, TextView textView6, TextView typeText, TextView typeText2) {
		// 5 is the number of observable-registration slots reserved for subclasses.
		super(component, root, 5);
		this.rootLayout = rootLayout;
		this.nameText = textView2;
		this.ipText = textView3;
		this.statusText = textView6;
		// The typeText parameter is stored as portText, and typeText2 as typeText.
		this.portText = typeText;
		this.typeText = typeText2;
	}
	public final ConstraintLayout rootLayout;
	public final TextView nameText;
	public final TextView ipText;
	public final TextView statusText;
	public final TextView portText;
	public final TextView typeText;
	public OnlineDeviceItem presenter;

}
