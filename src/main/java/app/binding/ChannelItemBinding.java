/*
 * Binds a channel list row to a ChannelItemViewModel: setVariable stores the model, observable
 * changes arrive through onFieldChange, and each source sets its own bit in dirtyFlags.
 * executeBindings takes and clears those bits under the lock, reads only the model values whose
 * mask matched, and writes four views: the icon's visibility, an online or offline drawable on the
 * check view, the root view's selected state and the title text. Observables are registered again
 * each time they are read, so replacing the model or its channel moves the listeners to the new
 * objects.
 */
package app.binding;

import com.client.satvision.tv.R;

public final class ChannelItemBinding extends app.binding.DeviceItemBinding2 {
    /**
     * Pending-change bits: 0x1 channel online, 0x2 channel, 0x4 visibility, 0x8 selected, 0x10
     * model, 0x20 model property 6, and 0x40 for rebind everything. The field starts at -1, with
     * every bit set, until the constructor's invalidateAll narrows it to 0x40.
     */
    public long dirtyFlags = -1;
    public ChannelItemBinding (android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings collects the layout's tagged views into a five-entry array that the private
        // constructor casts and hands to the superclass; the 5 given to super there matches the
        // observable slots 0 to 4 used by updateRegistration below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, null));
    }
    private ChannelItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags were only needed by mapBindings to find the views, so each is reset to null;
        // the root instead keeps this binding under the dataBinding key.
        this.iconView.setTag(null);
        this.checkView.setTag(null);
        this.rootView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x40 alone already matches every view mask in
                // executeBindings and makes any narrower bit redundant.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit, including the rebind-all bit, is waiting for executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Slot 1 holds the model's RSChannel; only fieldId 0, a change to the whole object, counts,
     * and its bit 0x2 lies only in mask 0x53, so just the online drawable is recomputed from the
     * current channel.
     */
    public boolean _setLocalFieldModelChannel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * A visibility change sets 0x4, which only mask 0x54 contains, so just the icon's visibility
     * is reapplied.
     */
    public boolean _setLocalFieldModelVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * A selected change sets 0x8, which only mask 0x58 contains, so just the root view's selected
     * state is reapplied.
     */
    public boolean _setLocalFieldModelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 is the model itself: a whole-object change sets 0x10, which lies in all four view
     * masks, while property 6 sets 0x20 and reaches only the title mask 0x70. Any other property
     * id returns false and schedules nothing.
     */
    public boolean _setLocalFieldModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
                return true;
            }
        }
        else if (fieldId == 6) {
            // property 6 only affects the title
            synchronized(this) {
                    dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and the return value tells the
        // framework whether a rebind is needed. Slot 0 is the channel's online flag, and its bit
        // 0x1 refreshes only the status drawable.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return _setLocalFieldModelChannel(fieldId);
            case 2 :
                return _setLocalFieldModelVisibility(fieldId);
            case 3 :
                return _setLocalFieldModelSelected(fieldId);
            case 4 :
                return _setLocalFieldModel(fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id other than 2 is ignored and reported as false.
        boolean variableSet = true;
        // variable id 2 is the model
        if (2 == variableId) {
            app.remoteplayback.ui.ChannelItemViewModel model = (app.remoteplayback.ui.ChannelItemViewModel) variable;
            // Registering the model in slot 4 routes its property changes into
            // _setLocalFieldModel. A variable of another type makes the cast throw
            // ClassCastException; a null model is accepted and binds empty values.
            updateRegistration(4, model);
            this.data = model;
            synchronized(this) {
                // 0x10 lies in every view mask, so all four views are refreshed on the next pass.
                dirtyFlags |= 0x10L;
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
            // The flags are copied and cleared in one locked step, so a change that arrives while
            // the views are being written sets fresh bits for another pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean channelOnlineGet = false;
        java.lang.String modelTitle = null;
        androidx.databinding.ObservableBoolean channelOnline = null;
        boolean modelSelected = false;
        app.remoteplayback.ui.ChannelItemViewModel model = (app.remoteplayback.ui.ChannelItemViewModel) data;
        int modelVisibility = 0;
        android.graphics.drawable.Drawable ivOnStatusMipmapDrawableDrawableInt0 = null;
        com.dallatia.camviewplus.tv.model.data.RSChannel modelChannel = null;
        androidx.databinding.ObservableField modelObservableVisibility = null;
        androidx.databinding.ObservableField modelObservableSelected = null;

        // Example: after only a selected change (0x8), 0x70, 0x53 and 0x54 miss and 0x58 matches,
        // so model.selected is the only value read.
        if ((dirtyFlags & 0x7fL) != 0) {
            if((dirtyFlags & 0x70L) != 0) {
                if(model != null) {
                    // read model.title
                    modelTitle = model.name;
                }
            }
            if((dirtyFlags & 0x53L) != 0) {
                if (model != null) {
                    // read model.channel
                    modelChannel = model.channel;
                }
                // Slot 1 is registered first and then slot 0, which moves the listeners to the
                // current channel and its online flag; with a null model or channel both slots get
                // null and online reads as false.
                updateRegistration(1, modelChannel);

                if (modelChannel != null) {
                    // read model.channel.online
                    channelOnline = modelChannel.online;
                }
                updateRegistration(0, channelOnline);

                if (channelOnline != null) {
                    // read model.channel.online.get()
                    channelOnlineGet = channelOnline.get();
                }
                if((dirtyFlags & 0x53L) != 0) {
                    if(channelOnlineGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Offline is the fallback: a missing model, channel or online flag leaves
                // channelOnlineGet false.
                if(channelOnlineGet) {
                    // read ivOnStatus.getContext()
                    ivOnStatusMipmapDrawableDrawableInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(checkView.getContext(), R.drawable.ic_channel_online);
                }
                else {
                    // read ivOnStatus.getContext()
                    ivOnStatusMipmapDrawableDrawableInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(checkView.getContext(), R.drawable.ic_channel_offline);
                }
            }
            if((dirtyFlags & 0x54L) != 0) {
                // read model.visibility
                modelObservableVisibility = model != null ? model.visibility : null;
                // safeUnbox turns a missing value into 0, so a null model leaves the icon at
                // visibility 0, the value of View.VISIBLE.
                updateRegistration(2, modelObservableVisibility);

                // read model.visibility.get()
                modelVisibility = androidx.databinding.ViewDataBinding.safeUnbox(modelObservableVisibility != null ? (java.lang.Integer) modelObservableVisibility.get() : null);
            }
            if((dirtyFlags & 0x58L) != 0) {
                // read model.selected
                modelObservableSelected = model != null ? model.selected : null;
                // A null model or value unboxes to false, so the row is then shown unselected.
                updateRegistration(3, modelObservableSelected);

                // read model.selected.get()
                modelSelected = androidx.databinding.ViewDataBinding.safeUnbox(modelObservableSelected != null ? (java.lang.Boolean) modelObservableSelected.get() : null);
            }
        }
        // Each view is written only when its own mask matched above, so views with no pending
        // change keep their current state.
        if ((dirtyFlags & 0x54L) != 0) {
            this.iconView.setVisibility(modelVisibility);
        }
        if ((dirtyFlags & 0x53L) != 0) {
            ((android.widget.ImageView) this.checkView).setImageDrawable(ivOnStatusMipmapDrawableDrawableInt0);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            this.rootView.setSelected(modelSelected);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The text goes through the project adapter TextViewBindings.setTextValue; a null
            // model passes a null title.
            databinding.adapters.TextViewBindings.setTextValue(this.titleView, modelTitle);
        }
    }
}
