/*
 * Binds a device list row to a DeviceItemViewModel, driving the icon's visibility, a checkbox
 * drawable, an online or offline drawable and the title. setVariable stores the model in
 * observable slot 3. The model's checked, all-checked, device, device-online and visibility values
 * are registered in the other slots as executeBindings reads them, and every change becomes a
 * dirty bit through onFieldChange. The checkbox drawable is chosen in two steps: the checked flag
 * picks between an empty box and a ticked one, and all-checked is read to choose between the all
 * and on variants only when the box is ticked.
 */
package app.binding;

import com.client.satvision.tv.R;

public final class DeviceItemBinding extends app.binding.DeviceItemBinding2 {
    /**
     * Bits: 0x1 checked, 0x2 all-checked, 0x4 device, 0x8 model, 0x10 visibility, 0x20 device
     * online, 0x40 model property 6, 0x80 rebind everything; the initial -1 holds until
     * invalidateAll runs.
     */
    public long dirtyFlags = -1;
    public DeviceItemBinding (android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Five views are mapped, but the private constructor passes 6 to super, matching
        // observable slots 0 to 5 used by updateRegistration.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, null));
    }
    private DeviceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The tags were only needed by mapBindings to find the views, so each is reset; the root
        // then keeps this binding under the dataBinding key.
        this.iconView.setTag(null);
        this.checkView.setTag(null);
        this.rootView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask (0x8b, 0xc8, 0xac, 0x98), so the first pass fills all
                // views.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * An all-checked change sets 0x2, which lies in the checkbox mask 0x8b: checked is read again
     * and, if it is true, all-checked is read to choose the drawable.
     */
    public boolean _setLocalFieldModelAllChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Replacing the model's device sets 0x4, which only mask 0xac contains, so the online drawable
     * is recomputed from the new device.
     */
    public boolean _setLocalFieldModelDevice(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * A whole-model change sets 0x8, which appears in all four masks; property 6 sets 0x40, which
     * appears only in the title mask 0xc8; any other property id is ignored.
     */
    public boolean _setLocalFieldModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                return true;
            }
        }
        else if (fieldId == 6) {
            // property 6 only affects the title
            synchronized(this) {
                    dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * A visibility change sets 0x10, which only the icon's mask 0x98 matches.
     */
    public boolean _setLocalFieldModelVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * A device online change sets 0x20, which only 0xac matches, so just the online drawable
     * changes.
     */
    public boolean _setLocalFieldModelDeviceOnline(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is model.checked; its bit 0x1 is matched only by the checkbox mask 0x8b.
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return _setLocalFieldModelAllChecked(fieldId);
            case 2 :
                return _setLocalFieldModelDevice(fieldId);
            case 3 :
                return _setLocalFieldModel(fieldId);
            case 4 :
                return _setLocalFieldModelVisibility(fieldId);
            case 5 :
                return _setLocalFieldModelDeviceOnline(fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 2 is the model
        if (2 == variableId) {
            app.remoteplayback.ui.DeviceItemViewModel model = (app.remoteplayback.ui.DeviceItemViewModel) variable;
            // Slot 3 watches the model. A variable of another type makes the cast throw
            // ClassCastException.
            updateRegistration(3, model);
            this.data = model;
            synchronized(this) {
                // 0x8 is in all four masks, so every view is refreshed.
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelVisibility = 0;
        java.lang.String modelTitle = null;
        app.remoteplayback.ui.DeviceItemViewModel model = (app.remoteplayback.ui.DeviceItemViewModel) data;
        android.graphics.drawable.Drawable ivOnlineStatusMipmapDrawableDrawableInt0 = null;
        com.dallatia.camviewplus.tv.model.data.RSDevice modelDevice = null;
        androidx.databinding.ObservableBoolean modelDeviceOnline = null;
        boolean modelDeviceOnlineGet = false;
        androidx.databinding.ObservableField modelObservableVisibility = null;
        androidx.databinding.ObservableField modelObservableChecked = null;
        boolean modelCheckedGet = false;
        androidx.databinding.ObservableField modelObservableAllChecked = null;
        boolean modelAllCheckedGet = false;
        android.graphics.drawable.Drawable ivOnStatusMipmapDrawableDrawableInt0 = null;

        if ((dirtyFlags & 0xffL) != 0) {
            // Checked is read when the model, checked or all-checked changed, or on a full rebind.
            if((dirtyFlags & 0x8bL) != 0) {
                if (model != null) {
                    // read model.checked
                    modelObservableChecked = model.selectedObservable;
                }
                updateRegistration(0, modelObservableChecked);
                // read model.checked.get()
                modelCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(modelObservableChecked != null ? (java.lang.Boolean) modelObservableChecked.get() : null);
                // These bits exist only in the local copy; 0x200 set here is what lets the
                // all-checked block below run in this same pass.
                if((dirtyFlags & 0x8bL) != 0) {
                    if(modelCheckedGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if((dirtyFlags & 0xc8L) != 0) {
                if(model != null) {
                    // read model.title
                    modelTitle = model.name;
                }
            }
            // With a null model or device, slots 2 and 5 get null and online reads as false, which
            // gives the offline drawable.
            if((dirtyFlags & 0xacL) != 0) {
                if (model != null) {
                    // read model.device
                    modelDevice = model.device;
                }
                updateRegistration(2, modelDevice);

                if (modelDevice != null) {
                    // read model.device.online
                    modelDeviceOnline = modelDevice.online;
                }
                updateRegistration(5, modelDeviceOnline);

                if (modelDeviceOnline != null) {
                    // read model.device.online.get()
                    modelDeviceOnlineGet = modelDeviceOnline.get();
                }
                if((dirtyFlags & 0xacL) != 0) {
                    if(modelDeviceOnlineGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // The context comes from rootView, the same ImageView that receives this drawable
                // below.
                if(modelDeviceOnlineGet) {
                    // read ivOnlineStatus.getContext()
                    ivOnlineStatusMipmapDrawableDrawableInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(rootView.getContext(), R.drawable.ic_device_online);
                }
                else {
                    // read ivOnlineStatus.getContext()
                    ivOnlineStatusMipmapDrawableDrawableInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(rootView.getContext(), R.drawable.ic_device_offline);
                }
            }
            if((dirtyFlags & 0x98L) != 0) {
                // read model.visibility
                modelObservableVisibility = model != null ? model.visibility : null;
                // safeUnbox maps a missing value to 0, so a null model leaves the icon at
                // visibility 0, View.VISIBLE.
                updateRegistration(4, modelObservableVisibility);

                // read model.visibility.get()
                modelVisibility = androidx.databinding.ViewDataBinding.safeUnbox(modelObservableVisibility != null ? (java.lang.Integer) modelObservableVisibility.get() : null);
            }
        }
        // only reached while model.checked is true
        if((dirtyFlags & 0x200L) != 0) {
            if (model != null) {
                // read model.allChecked
                modelObservableAllChecked = model.allSelectedObservable;
            }
            // Slot 1 is registered only here, so all-checked is observed only once it has been
            // read while the row is checked.
            updateRegistration(1, modelObservableAllChecked);
            // read model.allChecked.get()
            modelAllCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(modelObservableAllChecked != null ? (java.lang.Boolean) modelObservableAllChecked.get() : null);
            if((dirtyFlags & 0x200L) != 0) {
                if(modelAllCheckedGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Example: checked and all-checked both true give ic_checkbox_all; checked true with
            // all-checked false gives ic_checkbox_on; with checked false this block is skipped and
            // the block below picks ic_checkbox.
            if(modelAllCheckedGet) {
                // read ivOnStatus.getContext()
                ivOnStatusMipmapDrawableDrawableInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(checkView.getContext(), R.drawable.ic_checkbox_all);
            }
            else {
                // read ivOnStatus.getContext()
                ivOnStatusMipmapDrawableDrawableInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(checkView.getContext(), R.drawable.ic_checkbox_on);
            }
        }
        // The unchecked drawable is chosen after the 0x200 block because that block covers only
        // checked rows; both paths fill the one local used by setImageDrawable below.
        if ((dirtyFlags & 0x8bL) != 0) {
            if(!modelCheckedGet) {
                // read ivOnStatus.getContext()
                ivOnStatusMipmapDrawableDrawableInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(checkView.getContext(), R.drawable.ic_checkbox);
            }
        }
        if ((dirtyFlags & 0x98L) != 0) {
            this.iconView.setVisibility(modelVisibility);
        }
        // This uses the same 0x8b mask as the read, so the drawable computed in this pass is the
        // one applied.
        if ((dirtyFlags & 0x8bL) != 0) {
            ((android.widget.ImageView) this.checkView).setImageDrawable(ivOnStatusMipmapDrawableDrawableInt0);
        }
        // rootView is cast to ImageView here and receives the online or offline drawable.
        if ((dirtyFlags & 0xacL) != 0) {
            ((android.widget.ImageView) this.rootView).setImageDrawable(ivOnlineStatusMipmapDrawableDrawableInt0);
        }
        // The title is written for a model change, for property 6 or for a full rebind; a null
        // model passes a null title.
        if ((dirtyFlags & 0xc8L) != 0) {
            databinding.adapters.TextViewBindings.setTextValue(this.titleView, modelTitle);
        }
    }
}
