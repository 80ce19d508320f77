/*
 * Base for preview row bindings with an icon, a title, a root view and an untyped data slot that
 * subclasses cast to their model. Both constructors declare three local observable fields and
 * differ only in argument order and in the root view's type; ChannelPreviewBindingImpl uses the
 * second.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewItemBinding extends ViewDataBinding {
   public final ImageView iconView;
   public Object data;
   public final View rootLayout;
   public final TextView titleView;

   public PreviewItemBinding(Object component, View view, TextView titleView, ImageView iconView, ImageView rootLayout) {
      super(component, view, 3);
      this.titleView = titleView;
      this.iconView = iconView;
      this.rootLayout = rootLayout;
   }

   public PreviewItemBinding(Object component, View view, ImageView iconView, ConstraintLayout rootLayout, TextView titleView) {
      super(component, view, 3);
      this.iconView = iconView;
      this.rootLayout = rootLayout;
      this.titleView = titleView;
   }
}
