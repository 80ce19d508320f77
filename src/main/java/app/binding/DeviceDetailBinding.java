/*
 * Binds a device detail panel to an OnlineDeviceItem presenter, showing its name, type, id,
 * address and port in five text views. setVariable stores the presenter, and executeBindings
 * registers each of its five observable string fields in its own slot as it reads them. Changes to
 * those fields come back through onFieldChange as dirty bits. executeBindings takes and clears the
 * bits under the lock and rewrites only the texts whose mask matched.
 */
package app.binding;

import com.client.satvision.tv.R;

public final class DeviceDetailBinding extends app.binding.DeviceSummaryBindingBase {
    /**
     * Views that have an id but no binding expression; mapBindings places them at indices 6 to 11,
     * after the six bound views, which is why the array has 12 entries.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.tv_text_dev_name, 7);
        sViewsWithIds.put(R.id.tv_text_dev_type, 8);
        sViewsWithIds.put(R.id.tv_text_dev_id, 9);
        sViewsWithIds.put(R.id.tv_text_dev_ip, 10);
        sViewsWithIds.put(R.id.tv_text_dev_port, 11);
    }
    /**
     * Bits 0x1 to 0x10 follow the slot list in onFieldChange, 0x20 means the presenter was
     * replaced and 0x40 means rebind everything; the initial -1 holds until invalidateAll sets
     * 0x40.
     */
    public long dirtyFlags = -1;

    public DeviceDetailBinding (android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }
    private DeviceDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The bound views lose the tags mapBindings matched on, and the root keeps this binding
        // under the dataBinding key.
        this.rootLayout.setTag(null);
        this.idText.setTag(null);
        this.ipText.setTag(null);
        this.nameText.setTag(null);
        this.portText.setTag(null);
        this.typeText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every text mask, so this single assignment refreshes all five
                // texts.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is waiting for executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A p2pId change sets 0x2, which only the id text's mask 0x62 contains.
     */
    public boolean _setLocalFieldPresenterP2pId(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * A port change sets 0x4, which is read back only through mask 0x64 for portText.
     */
    public boolean _setLocalFieldPresenterPort(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * A type change sets 0x8, which only the type text's mask 0x68 contains.
     */
    public boolean _setLocalFieldPresenterType(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * A name change sets 0x10; returning true asks the framework to schedule a rebind.
     */
    public boolean _setLocalFieldPresenterName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateRegistration below: 0 address, 1 p2pId, 2 port, 3 type, 4 name.
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the address field; its bit 0x1 reaches only the ip text through mask
                // 0x61. A property id other than 0 returns false.
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return _setLocalFieldPresenterP2pId(fieldId);
            case 2 :
                return _setLocalFieldPresenterPort(fieldId);
            case 3 :
                return _setLocalFieldPresenterType(fieldId);
            case 4 :
                return _setLocalFieldPresenterName(fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 7 is the presenter
        if (7 == variableId) {
            // The presenter is not registered in a slot; only its five fields are, inside
            // executeBindings. A variable of another type makes the cast throw ClassCastException.
            this.presenter = (app.device.OnlineDeviceItem) variable;
            synchronized(this) {
                // 0x20 lies in all five masks, so a new presenter rewrites every text.
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(7);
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
            // The bits are copied and cleared under the lock, so changes made during the pass set
            // bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String presenterAddressGet = null;
        androidx.databinding.ObservableField presenterAddress = null;
        java.lang.String presenterP2pIdGet = null;
        app.device.OnlineDeviceItem presenter = this.presenter;
        androidx.databinding.ObservableField presenterPort = null;
        java.lang.String presenterPortGet = null;
        androidx.databinding.ObservableField presenterP2pId = null;
        androidx.databinding.ObservableField presenterName = null;
        androidx.databinding.ObservableField presenterType = null;
        java.lang.String presenterTypeGet = null;
        java.lang.String presenterNameGet = null;

        // Each text has its own mask: its own bit plus 0x20 and 0x40. For example, a name change
        // sets 0x10 and matches only 0x70, so only nameText is rewritten.
        if ((dirtyFlags & 0x7fL) != 0) {


            if((dirtyFlags & 0x61L) != 0) {

                    // A null presenter leaves the field null; the slot is then registered with
                    // null and the text is set to null.
                    if (presenter != null) {
                        // read presenter.address
                        presenterAddress = presenter.address;
                    }
                // Registering after each read moves the listener from a replaced ObservableField
                // to the current one, for example a new presenter's address.
                updateRegistration(0, presenterAddress);


                if (presenterAddress != null) {
                    // read presenter.address.get()
                    presenterAddressGet = (java.lang.String) presenterAddress.get();
                }
            }
            if((dirtyFlags & 0x62L) != 0) {

                    if (presenter != null) {
                        // read presenter.p2pId
                        presenterP2pId = presenter.p2pId;
                    }
                updateRegistration(1, presenterP2pId);


                if (presenterP2pId != null) {
                    // read presenter.p2pId.get()
                    presenterP2pIdGet = (java.lang.String) presenterP2pId.get();
                }
            }
            if((dirtyFlags & 0x64L) != 0) {

                    if (presenter != null) {
                        // read presenter.port
                        presenterPort = presenter.port;
                    }
                updateRegistration(2, presenterPort);


                if (presenterPort != null) {
                    // read presenter.port.get()
                    presenterPortGet = (java.lang.String) presenterPort.get();
                }
            }
            if((dirtyFlags & 0x68L) != 0) {

                    if (presenter != null) {
                        // read presenter.type
                        presenterType = presenter.type;
                    }
                updateRegistration(3, presenterType);


                if (presenterType != null) {
                    // read presenter.type.get()
                    presenterTypeGet = (java.lang.String) presenterType.get();
                }
            }
            if((dirtyFlags & 0x70L) != 0) {

                    if (presenter != null) {
                        // read presenter.name
                        presenterName = presenter.name;
                    }
                updateRegistration(4, presenterName);


                if (presenterName != null) {
                    // read presenter.name.get()
                    presenterNameGet = (java.lang.String) presenterName.get();
                }
            }
        }
        // Example: a port change leaves only 0x4; among the write masks only 0x64 matches, so
        // portText alone is rewritten, and the other locals stay null without being written.
        if ((dirtyFlags & 0x62L) != 0) {
            databinding.adapters.TextViewBindings.setTextValue(this.idText, presenterP2pIdGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            databinding.adapters.TextViewBindings.setTextValue(this.ipText, presenterAddressGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            databinding.adapters.TextViewBindings.setTextValue(this.nameText, presenterNameGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            databinding.adapters.TextViewBindings.setTextValue(this.portText, presenterPortGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            databinding.adapters.TextViewBindings.setTextValue(this.typeText, presenterTypeGet);
        }
    }
}
