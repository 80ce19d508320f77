/*
 * Binds a device row from a DeviceInfo: the title follows the device name, and the check view's
 * selected state follows the selected flag. The icon shows one of three checkbox drawables chosen
 * from the checked and allChecked flags. Change callbacks and setVariable OR bits into dirtyFlags.
 * executeBindings takes and clears them under the lock, reads and re-registers only the fields
 * whose masks are dirty, then updates the matching views.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import databinding.adapters.TextViewBindings;
import androidx.appcompat.content.res.AppCompatResources;
import info.DeviceInfo;

/**
 * Bits are 1 allChecked (local 0), 2 name (1), 4 selected (2), 8 device (3), 16 checked (4), 32
 * data and 64 full rebind. Bits 128 to 1024 exist only inside executeBindings() and record
 * which way checked and allChecked went.
 */
public final class DeviceItemBindingImpl2 extends DeviceItemBinding2 {
   /**
    * Starts all ones; the constructor's invalidateAll replaces it with 64.
    */
   public long dirtyFlags = -1L;

   public DeviceItemBindingImpl2(View view, DataBindingComponent component) {
      // Four slots: 0 root, 1 check view, 2 icon, 3 title.
      this(view, component, ViewDataBinding.mapBindings(component, view, 4, null, null));
   }

   // Takes the views mapped once by the public constructor.
   private DeviceItemBindingImpl2(View view, DataBindingComponent component, Object[] bindings) {
      super(component, view, (ImageView)bindings[2], (ConstraintLayout)bindings[0], (ImageView)bindings[1], (TextView)bindings[3]);
      this.iconView.setTag(null);
      ((ConstraintLayout)this.rootView).setTag(null);
      ((ImageView)this.checkView).setTag(null);
      this.titleView.setTag(null);
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
      this.invalidateAll();
   }

   public final boolean onChangeName(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeSelected(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeChecked(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 0x10L;
            return true;
         }
      }
      return false;
   }

   /**
    * Bit 8 marks a change on the device object itself, which re-reads the device name through the
    * 0x6a mask.
    */
   public final boolean onChangeDevice(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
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
      DeviceInfo data = (DeviceInfo)this.data;
      boolean selected;
      boolean checked;
      String name = null;
      // 0x7f covers bits 1 to 64; when none is set, both flags stay false and no field is read.
      if((dirtyFlags & 0x7fL) != 0L) {
         if((dirtyFlags & 0x64L) != 0L) {
            ObservableField<Boolean> selectedField = data != null ? data.selected : null;
            this.updateRegistration(2, selectedField);
            selected = ViewDataBinding.safeUnbox(selectedField != null ? selectedField.get() : null);
         } else {
            selected = false;
         }
         // 0x6a (2|8|32|64) drives the title, which is data.device.deviceName.
         if((dirtyFlags & 0x6aL) != 0L) {
            RSDevice device = data != null ? data.device : null;
            // The device is registered in slot 3 and its name field in slot 1, so either a changed
            // device or a changed name re-runs this block.
            this.updateRegistration(3, device);
            ObservableField<String> nameField = device != null ? device.deviceName : null;
            this.updateRegistration(1, nameField);
            name = nameField != null ? nameField.get() : null;
         }
         // 0x71 is allChecked, checked, data and full rebind: the icon depends on both flags, so a
         // change to either one re-reads checked.
         long checkedChanges = dirtyFlags & 0x71L;
         if(checkedChanges != 0L) {
            ObservableField<Boolean> checkedField = data != null ? data.checked : null;
            this.updateRegistration(4, checkedField);
            checked = ViewDataBinding.safeUnbox(checkedField != null ? checkedField.get() : null);
            if(checkedChanges != 0L) {
               if(checked) {
                  // Records which way checked went; only the 0x100 bit gates the block below, so
                  // allChecked is read and registered only while checked is true.
                  dirtyFlags |= 0x100L;
               } else {
                  dirtyFlags |= 0x80L;
               }
            }
         } else {
            checked = false;
         }
      } else {
         selected = false;
         checked = false;
      }
      long allCheckedChanges = 0x100L & dirtyFlags;
      Drawable drawable;
      if(allCheckedChanges != 0L) {
         ObservableField<Boolean> allCheckedField = data != null ? data.allChecked : null;
         this.updateRegistration(0, allCheckedField);
         boolean allChecked = ViewDataBinding.safeUnbox(allCheckedField != null ? allCheckedField.get() : null);
         if(allCheckedChanges != 0L) {
            dirtyFlags |= allChecked ? 1024L : 512L;
         }
         // Example: checked true and allChecked true gives ic_checkbox_all; checked true and
         // allChecked false gives ic_checkbox_on.
         drawable = AppCompatResources.getDrawable(this.iconView.getContext(), allChecked ? R.drawable.ic_checkbox_all : R.drawable.ic_checkbox_on);
      } else {
         drawable = null;
      }
      long iconChanges = dirtyFlags & 0x71L;
      if(iconChanges != 0L) {
         // An unchecked row shows ic_checkbox, filling in the null left when allChecked was not
         // read.
         if(!checked) {
            drawable = AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_checkbox);
         }
      } else {
         // With no icon-related bit set, the icon is left untouched below.
         drawable = null;
      }
      if(iconChanges != 0L) {
         this.iconView.setImageDrawable(drawable);
      }
      // 0x64 is selected, data and full rebind; the selected flag drives the check view, not the
      // icon.
      if((dirtyFlags & 0x64L) != 0L) {
         ((ImageView)this.checkView).setSelected(selected);
      }
      if((dirtyFlags & 0x6aL) != 0L) {
         TextViewBindings.setTextValue(this.titleView, name);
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
         // Assigns 64, dropping pending bits; every mask includes 64, so the next pass refreshes
         // all three views.
         this.dirtyFlags = 64L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local ids match the updateRegistration slots: 0 allChecked, 1 name, 2 selected, 3 device,
      // 4 checked.
      switch(localFieldId) {
      case 0:
         ObservableField allChecked = (ObservableField)object;
         if(fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 1L;
            }
            return true;
         }
         return false;
      case 1:
         ObservableField name = (ObservableField)object;
         return this.onChangeName(fieldId);
      case 2:
         ObservableField selected = (ObservableField)object;
         return this.onChangeSelected(fieldId);
      case 3:
         RSDevice device = (RSDevice)object;
         return this.onChangeDevice(fieldId);
      case 4:
         ObservableField checked = (ObservableField)object;
         return this.onChangeChecked(fieldId);
      default:
         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Only variable id 2 is accepted; bit 0x20 is in every mask, so a new DeviceInfo refreshes
      // every view on the next pass.
      if(2 == variableId) {
         this.data = (DeviceInfo)variable;
         synchronized(this) {
            this.dirtyFlags |= 0x20L;
         }
         this.notifyPropertyChanged(2);
         this.requestRebind();
         return true;
      } else {
         return false;
      }
   }
}
