/*
 * Base for row bindings that expose a check view, an icon, a root view and a title, plus an
 * untyped data slot that subclasses cast to their own model. Its three constructors differ in the
 * view types they accept and in the number of local observable fields passed to ViewDataBinding: a
 * caller-given count, 5 or 2.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceItemBinding2 extends ViewDataBinding {
   /**
    * Set by subclasses in setVariable and read in executeBindings after a cast to DeviceInfo or
    * ChannelItem.
    */
   public Object data;
   public final View checkView;
   public final ImageView iconView;
   public final View rootView;
   public final TextView titleView;

   public DeviceItemBinding2(Object component, View view, int localFieldCount, ImageView iconView, ImageView checkView, ImageView rootView, TextView titleView) {
      super(component, view, localFieldCount);
      this.iconView = iconView;
      this.checkView = checkView;
      this.rootView = rootView;
      this.titleView = titleView;
   }

   /**
    * Used by DeviceItemBindingImpl2, whose five local fields are allChecked, name, selected,
    * device and checked.
    */
   public DeviceItemBinding2(Object component, View view, ImageView iconView, ConstraintLayout rootView, ImageView checkView, TextView titleView) {
      super(component, view, 5);
      this.iconView = iconView;
      this.rootView = rootView;
      this.checkView = checkView;
      this.titleView = titleView;
   }

   /**
    * Used by ChannelSelectItemBindingImpl, which registers two local fields, the title and the
    * item.
    */
   public DeviceItemBinding2(Object component, View view, Button checkView, CheckBox rootView, ImageView iconView, TextView titleView) {
      super(component, view, 2);
      this.checkView = checkView;
      this.rootView = rootView;
      this.iconView = iconView;
      this.titleView = titleView;
   }
}
