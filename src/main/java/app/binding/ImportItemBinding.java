/*
 * Data binding for one import-list row. setItem and changes to the item's connected flag only
 * record dirty bits and request a rebind. executeBindings later takes and clears those bits under
 * the lock and updates only the views whose bits are set. The name, address and P2P id texts
 * follow the item. The check box also follows its ObservableBoolean, which stays registered in
 * slot 0 so toggling it re-ticks the box.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.device.DeviceImportBean;
import databinding.adapters.TextViewBindings;

/**
 * Binds one row of the import list: the device's name, address and P2P id, and the check box,
 * ticked while the device is chosen (its connected flag, which select all and invert set).
 * Dirty bits: 0x1 connected, 0x2 item, 0x4 full rebind.
 */
public final class ImportItemBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView p2pIdText;
    public DeviceImportBean item;
    public long dirtyFlags = -1L;

    public ImportItemBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings collects five views from the layout; index 0 is the root layout and 1 to 4
        // are the check box and the three texts, as the private constructor casts them.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ImportItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // One observed slot, the item's connected flag.
        super(bindingComponent, root, 1);
        checkBox = (CheckBox) bindings[1];
        nameText = (TextView) bindings[2];
        addressText = (TextView) bindings[3];
        p2pIdText = (TextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        checkBox.setTag(null);
        nameText.setTag(null);
        addressText.setTag(null);
        p2pIdText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds, clearing the all-ones start value, so the next
            // executeBindings treats everything as new.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false so the caller knows it was not taken.
        if (5 == variableId) {
            setItem((DeviceImportBean) variable);
            return true;
        }
        return false;
    }

    public final void setItem(DeviceImportBean item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) of slot 0, the connected flag, marks bit 0x1;
        // anything else reports no change.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits and triggers another pass.
            this.dirtyFlags = 0L;
        }
        DeviceImportBean item = this.item;
        ObservableBoolean connected = item != null ? item.connected : null;
        // A null item leaves the slot unregistered and the box unticked.
        updateRegistration(0, connected);
        boolean connectedGet = connected != null && connected.get();
        // Mask 0x6 is item or full rebind: a new item rewrites the texts, while a change of the
        // connected flag alone (0x1) leaves them untouched.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindings.setTextValue(nameText, item != null ? item.name : null);
            TextViewBindings.setTextValue(addressText, item != null ? item.address : null);
            TextViewBindings.setTextValue(p2pIdText, item != null ? item.p2pId : null);
        }
        // Mask 0x7 adds the connected bit, so toggling the flag rebinds only the check box; a null
        // item or flag leaves it unticked.
        if ((dirtyFlags & 0x7L) != 0L) {
            checkBox.setChecked(connectedGet);
        }
    }
}
