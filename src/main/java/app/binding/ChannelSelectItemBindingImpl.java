/*
 * Binds a channel selection row whose only data-driven view is the title text, taken from the
 * title field of a ChannelItem. setVariable registers the item and sets bit 2, the title field's
 * change sets bit 1, the item's change sets bit 2 and invalidateAll sets bit 4. executeBindings
 * reapplies the title when any of the three is set. The image, start button and checkbox are only
 * looked up and exposed through the base class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.client.satvision.tv.R;

import databinding.adapters.TextViewBindings;
import app.device2.ChannelItem;

public final class ChannelSelectItemBindingImpl extends DeviceItemBinding2 {
   /**
    * Maps the layout ids of views with no binding expression to their slots in the array from
    * mapBindings; slot 0 is the root and slot 1 the title.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.iv_channel, 2);
      sViewsWithIds.put(R.id.btn_start_channel_live, 3);
      sViewsWithIds.put(R.id.cb_select_channel, 4);
   }

   public ChannelSelectItemBindingImpl(View view, DataBindingComponent component) {
      // Five slots: 0 root, 1 title, 2 image, 3 button, 4 checkbox.
      this(view, component, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
   }

   // Takes the views mapped once by the public constructor.
   private ChannelSelectItemBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
      // Uses the base constructor that declares two local fields, matching slots 0 (title) and 1
      // (item) used here.
      super(component, view, (Button)bindings[3], (CheckBox)bindings[4], (ImageView)bindings[2], (TextView)bindings[1]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.titleView.setTag(null);
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
      this.invalidateAll();
   }

   /**
    * Bit 2 comes from a change on the item object itself; executeBindings treats it like a new
    * item, re-reading and re-registering the title field.
    */
   public final boolean onChangeItem(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      ChannelItem item = (ChannelItem)this.data;
      String title = null;
      // Mask 7 covers title (1), item (2) and full rebind (4); any one of them refreshes the
      // title.
      long titleChanges = dirtyFlags & 7L;
      if(titleChanges != 0L) {
         ObservableField titleField;
         if(item != null) {
            titleField = item.title;
         } else {
            titleField = null;
         }
         // Registering on each pass moves the title listener to the current item's field, or
         // clears it for a null item, so later text changes arrive as bit 1.
         this.updateRegistration(0, titleField);
         if(titleField != null) {
            title = (String)titleField.get();
         }
      }
      if(titleChanges != 0L) {
         TextViewBindings.setTextValue(this.titleView, title);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Replaces pending bits with 4, which mask 7 includes, so the next pass sets the title
         // even with no item, in which case it becomes null.
         this.dirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         ObservableField title = (ObservableField)object;
         if(fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 1L;
            }
            return true;
         }
         return false;
      case 1:
         ChannelItem item = (ChannelItem)object;
         return this.onChangeItem(fieldId);
      default:
         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      if(2 == variableId) {
         ChannelItem item = (ChannelItem)variable;
         // updateRegistration(1, item) runs before data changes. Bit 2 makes executeBindings()
         // re-read the title from the new item, and variable id 2 matches the notifyPropertyChanged
         // call.
         this.updateRegistration(1, item);
         this.data = item;
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }
         this.notifyPropertyChanged(2);
         this.requestRebind();
         return true;
      } else {
         return false;
      }
   }
}
