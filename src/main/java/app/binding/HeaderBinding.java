/*
 * Base for a header binding that holds its root layout, icon and title views and a DeviceItem view
 * model, declaring three local observable fields to ViewDataBinding for a subclass to register.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.device2.DeviceItem;

public abstract class HeaderBinding extends ViewDataBinding {
   public final ImageView iconView;
   public final ConstraintLayout rootLayout;
   public final TextView titleView;
   public DeviceItem viewModel;

   public HeaderBinding(Object component, View view, ConstraintLayout rootLayout, ImageView iconView, TextView titleView) {
      super(component, view, 3);
      this.rootLayout = rootLayout;
      this.iconView = iconView;
      this.titleView = titleView;
   }
}
