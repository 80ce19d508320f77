package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.databinding.j_2;

import com.dallatia.camviewplus.tv.model.data.RSChannel;

import databinding.adapters.TextViewBindings;
import info.ChannelInfo;

/**
 * Bits are 1 channel (local 0), 2 selected (local 1), 4 channel name (local 2), 8 data and 16 full
 * rebind.
 */
public final class ChannelPreviewBindingImpl extends PreviewItemBinding {
   public long dirtyFlags = -1L;

   public ChannelPreviewBindingImpl(View view, e_2 component) {
      // There is no id map, so the slots are 0 root, 1 icon and 2 title.
      this(view, component, ViewDataBinding.s(component, view, 3, null, null));
   }

   // Takes the views mapped once by the public constructor.
   private ChannelPreviewBindingImpl(View view, e_2 component, Object[] bindings) {
      super(component, view, (ImageView)bindings[1], (ConstraintLayout)bindings[0], (TextView)bindings[2]);
      this.iconView.setTag(null);
      ((ConstraintLayout)this.rootLayout).setTag(null);
      this.titleView.setTag(null);
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
      this.q();
   }

   public final boolean onChangeChannelName(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeSelected(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void l() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      boolean selected = false;
      if((dirtyFlags & 0x1fL) != 0L) {
         // 0x1d (1|4|8|16) drives the title, and 0x1a (2|8|16) drives the icon's selected state.
         if((dirtyFlags & 0x1dL) != 0L) {
            // All three local fields get null here. So the title is always set to null text, and
            // selected is whatever w(null) returns.
            this.y(0, null);
            this.y(2, null);
         }
         if((dirtyFlags & 0x1aL) != 0L) {
            this.y(1, null);
            selected = ViewDataBinding.w(null);
         }
      }
      if((dirtyFlags & 0x1aL) != 0L) {
         this.iconView.setSelected(selected);
      }
      if((dirtyFlags & 0x1dL) != 0L) {
         TextViewBindings.setText(this.titleView, null);
      }
   }

   @Override
   public final boolean p() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void q() {
      synchronized(this) {
         // Replaces all bits with 16.
         this.dirtyFlags = 16L;
      }
      this.u();
   }

   @Override
   public final boolean t(int localFieldId, int fieldId, Object object) {
      switch(localFieldId) {
      case 0:
         RSChannel channel = (RSChannel)object;
         // Only fieldId 0 counts. Other ids return false.
         if(fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 1L;
            }
            return true;
         }
         return false;
      case 1:
         j_2 selected = (j_2)object;
         return this.onChangeSelected(fieldId);
      case 2:
         j_2 channelName = (j_2)object;
         return this.onChangeChannelName(fieldId);
      default:
         return false;
      }
   }

   @Override
   public final boolean x(int variableId, Object variable) {
      if(2 == variableId) {
         // The cast requires a ChannelInfo or null; any other type throws ClassCastException. Bit
         // 8 redoes both bindings.
         this.data = (ChannelInfo)variable;
         synchronized(this) {
            this.dirtyFlags |= 8L;
         }
         this.k(2);
         this.u();
         return true;
      } else {
         return false;
      }
   }
}
