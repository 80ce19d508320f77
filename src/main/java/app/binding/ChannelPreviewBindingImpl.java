/*
 * Binds a channel preview row: the title text follows the channel name of a ChannelInfo, and the
 * icon's selected state follows its selected flag. setVariable, the field-change callbacks and
 * invalidateAll set bits in dirtyFlags. executeBindings takes and clears those bits under the lock
 * and reapplies only the views whose masks they touch. Bits are 1 channel (local 0), 2 selected
 * (local 1), 4 channel name (local 2), 8 data and 16 full rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.tv.model.data.RSChannel;

import databinding.adapters.TextViewBindings;
import info.ChannelInfo;

public final class ChannelPreviewBindingImpl extends PreviewItemBinding {
   /**
    * Starts with every bit set; the constructor's invalidateAll replaces it with the full-rebind
    * bit 16 before any binding runs.
    */
   public long dirtyFlags = -1L;

   public ChannelPreviewBindingImpl(View view, DataBindingComponent component) {
      // mapBindings collects three views: index 0 is the root ConstraintLayout, 1 the icon and 2
      // the title, as the private constructor casts them.
      this(view, component, ViewDataBinding.mapBindings(component, view, 3, null, null));
   }

   // Takes the views mapped once by the public constructor.
   private ChannelPreviewBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
      super(component, view, (ImageView)bindings[1], (ConstraintLayout)bindings[0], (TextView)bindings[2]);
      // Clears the layout tags on the bound views, then stores this binding under the dataBinding
      // tag of the root view.
      this.iconView.setTag(null);
      ((ConstraintLayout)this.rootLayout).setTag(null);
      this.titleView.setTag(null);
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
      // Requests the first pass so both views are filled before any data is set; with null data
      // the title becomes null and the icon unselected.
      this.invalidateAll();
   }

   /**
    * Only field id 0 marks the name dirty; any other id returns false, so the change is not
    * reported.
    */
   public final boolean onChangeChannelName(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   /**
    * Field id 0 sets bit 2, which only the 0x1a mask in executeBindings includes, so just the
    * icon's selected state is refreshed.
    */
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
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Copying and zeroing the flags inside the lock means changes that arrive during the pass
         // set fresh bits for the next pass instead of being lost.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      ChannelInfo data = (ChannelInfo)this.data;
      boolean selected = false;
      String channelNameValue = null;
      // 0x1f is the union of both masks below, so no field is read when nothing is dirty.
      if((dirtyFlags & 0x1fL) != 0L) {
         if((dirtyFlags & 0x1dL) != 0L) {
            // The title is data.channel.channelName; a null data or channel gives null text.
            RSChannel channel = data != null ? data.channel : null;
            // The channel is registered before its name, so a change on the channel object itself
            // (bit 1) also re-reads the name. Registering on each title pass moves the listeners
            // to the channel and name of the current data.
            this.updateRegistration(0, channel);
            ObservableField<String> channelName = channel != null ? channel.channelName : null;
            this.updateRegistration(2, channelName);
            channelNameValue = channelName != null ? channelName.get() : null;
         }
         if((dirtyFlags & 0x1aL) != 0L) {
            ObservableField<Boolean> selectedField = data != null ? data.selected : null;
            this.updateRegistration(1, selectedField);
            // safeUnbox turns a null Boolean, or a missing field, into false.
            selected = ViewDataBinding.safeUnbox(selectedField != null ? selectedField.get() : null);
         }
      }
      // Example: a selected change alone leaves flags at 2, so 2 & 0x1a is nonzero and the icon
      // updates, while 2 & 0x1d is zero and the title is left alone.
      if((dirtyFlags & 0x1aL) != 0L) {
         this.iconView.setSelected(selected);
      }
      if((dirtyFlags & 0x1dL) != 0L) {
         TextViewBindings.setTextValue(this.titleView, channelNameValue);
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
         // Assigns rather than ORs, replacing pending bits with 16, which every mask includes.
         this.dirtyFlags = 16L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local ids are the slots given to updateRegistration in executeBindings: 0 channel, 1
      // selected, 2 channel name.
      switch(localFieldId) {
      case 0:
         RSChannel channel = (RSChannel)object;
         if(fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 1L;
            }
            return true;
         }
         return false;
      case 1:
         ObservableField selected = (ObservableField)object;
         return this.onChangeSelected(fieldId);
      case 2:
         ObservableField channelName = (ObservableField)object;
         return this.onChangeChannelName(fieldId);
      default:
         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Only variable id 2 is accepted; the ChannelInfo itself is not registered, only its channel
      // and fields, which the next pass reaches through bit 8.
      if(2 == variableId) {
         this.data = (ChannelInfo)variable;
         synchronized(this) {
            this.dirtyFlags |= 8L;
         }
         this.notifyPropertyChanged(2);
         this.requestRebind();
         return true;
      } else {
         return false;
      }
   }
}
