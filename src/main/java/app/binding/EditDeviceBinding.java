/*
 * Binds a device edit form to a DeviceEditViewModel in both directions. executeBindings() copies
 * address, port, user name and password from the model into four edit fields and enables the
 * confirm button from the model's canSave flag. Four InverseBindingListener fields write edited
 * text back into the model and call onInputChanged(). Changes arrive as bits in dirtyFlags, set by
 * setData(), invalidateAll() and the canSave observer, and each rebind reads and clears them under
 * the object lock. The confirm button goes through a ClickHandler to handleClick(), which calls
 * onConfirm() on the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import databinding.adapters.TextViewBindings;
import listener.ClickHandler;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;
import app.device.DeviceEditViewModel;

public final class EditDeviceBinding extends EditDialogBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 6 to 13 of the 14-entry array from mapBindings() come from these ids; the constructor
     * casts the remaining slots, 0 to 5, directly and clears their tags.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.textView2, 6);
        VIEW_IDS.put(R.id.guideline, 7);
        VIEW_IDS.put(R.id.guideline2, 8);
        VIEW_IDS.put(R.id.tv_address, 9);
        VIEW_IDS.put(R.id.tv_media_port, 10);
        VIEW_IDS.put(R.id.tv_user_name, 11);
        VIEW_IDS.put(R.id.tv_user_password, 12);
        VIEW_IDS.put(R.id.cb_show_password, 13);
    }

    /**
     * Bit 0x1 means canSave changed, 0x2 means data was replaced, and 0x4 means invalidateAll()
     * asked for a full rebind. Every bit is set until the constructor's invalidateAll() narrows it
     * to 0x4.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending 0x1 or 0x2 work is absorbed into the
            // full rebind, which covers all three masks in executeBindings().
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit counts as pending, so after construction this stays true until the first
     * executeBindings() clears the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setData((DeviceEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setData(DeviceEditViewModel data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the canSave object passed to updateRegistration(0, ...) in
                // executeBindings().
                return onChangeAvailableChecker((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change an ObservableBoolean reports, sets 0x1. That bit
     * alone re-reads canSave and toggles the button, because the text refill needs 0x2 or 0x4.
     */
    private boolean onChangeAvailableChecker(androidx.databinding.ObservableBoolean data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public EditDeviceBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings() walks the layout under root and fills a 14-slot array, which the private
        // constructor unpacks by index.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private EditDeviceBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // Indices 1 to 4 are the address, port, user name and password fields, matching the
        // watchers bound to them in executeBindings().
        super(bindingComponent, root,
                (Button) bindings[5]
                , (CheckBox) bindings[13]
                , (RSTvEditText) bindings[1]
                , (RSTvEditText) bindings[2]
                , (RSTvEditText) bindings[3]
                , (RSTvEditText) bindings[4]
        );
        // Views 6 to 13 are cast into locals that nothing else reads; only the views handed to the
        // parent constructor are kept as fields.
        final Guideline guideline = (Guideline) bindings[7];
        final Guideline guideline2 = (Guideline) bindings[8];
        final TextView textView2 = (TextView) bindings[6];
        final TextView tvAddress = (TextView) bindings[9];
        final TextView tvMediaPort = (TextView) bindings[10];
        final TextView tvUserName = (TextView) bindings[11];
        final TextView tvUserPassword = (TextView) bindings[12];

        // The tags that mapBindings() matched on are cleared after use, and the root is then
        // tagged with this binding so the binding can be found from the view.
        this.btnConfirm.setTag(null);
        this.firstEdit.setTag(null);
        this.secondEdit.setTag(null);
        this.thirdEdit.setTag(null);
        this.fourthEdit.setTag(null);
        final ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // This is built before invalidateAll() so that the full rebind in executeBindings()
        // attaches a non-null listener.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step, so a change that arrives during the
        // rebind sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String userName = null;
        String address = null;
        String password = null;
        boolean btnEnable = false;
        String port = null;

        final DeviceEditViewModel data = this.data;
        // Mask 7 covers all three bits, so canSave is re-read on any change. A lone 0x1 from a
        // canSave toggle skips the 6L block and leaves the four strings null, but the text setters
        // below also run only under 6L.
        if ((7L & dirtyFlags) != 0) {
            if ((6L & dirtyFlags) != 0) {
                if (data != null) {
                    userName = data.username;
                    address = data.address;
                    password = data.password;
                }
                Integer portInteger = null;
                if (data != null) {
                    portInteger = data.port;
                }
                // String concatenation turns the port into text; for example, port 8080 gives
                // "8080".
                port = "" + portInteger;
            }
            androidx.databinding.ObservableBoolean btnEnableChecker = null;
            if (data != null) {
                btnEnableChecker = data.canSave;
            }
            // Registering slot 0 with the current canSave object moves the observer onto the new
            // model's flag, or drops it when the model or the flag is null, so onFieldChange()
            // only hears from the live model.
            updateRegistration(0, btnEnableChecker);
            if (btnEnableChecker != null) {
                btnEnable = btnEnableChecker.get();
            }
        }


        if ((7L & dirtyFlags) != 0) {
            this.btnConfirm.setEnabled(btnEnable);
        }
        // Listeners and watchers are attached only on the full rebind from invalidateAll(). They
        // read the model through the binding when an event fires, so replacing the model does not
        // require attaching them again.
        if ((4L & dirtyFlags) != 0) {
            this.btnConfirm.setOnClickListener(this.clickListener);
            TextViewBindings.bindTextWatcher(this.firstEdit, null, addressWatcher);
            TextViewBindings.bindTextWatcher(this.secondEdit, null, portWatcher);
            TextViewBindings.bindTextWatcher(this.thirdEdit, null, userNameWatcher);
            TextViewBindings.bindTextWatcher(this.fourthEdit, null, passwordWatcher);
        }
        // Text is rewritten only when the model was replaced or on a full rebind, so a canSave
        // toggle while the user is typing does not reset the fields.
        if ((6L & dirtyFlags) != 0) {
            TextViewBindings.setTextValue(this.firstEdit, address);
            TextViewBindings.setTextValue(this.secondEdit, port);
            TextViewBindings.setTextValue(this.thirdEdit, userName);
            TextViewBindings.setTextValue(this.fourthEdit, password);
        }
    }

    /**
     * handleClick() ignores the callback id, so the 1 this handler carries is never checked.
     */
    public final ClickHandler clickListener;

    @Override
    public final void handleClick(int callbackId) {

        // The model is read at click time, so a click while no model is set does nothing.
        final DeviceEditViewModel data = this.data;
        final boolean dataNotNull = data != null;
        if (dataNotNull) {
            data.onConfirm();
        }
    }

    /**
     * Each watcher pulls the current text from its field, writes it into the matching model field
     * and then calls onInputChanged(). Address and user name are trimmed, so "  host1 " is stored
     * as "host1" while the field itself keeps the spaces.
     */
    public final androidx.databinding.InverseBindingListener addressWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            final EditDeviceBinding binding = EditDeviceBinding.this;

            String address = TextViewBindings.getTextValue(binding.firstEdit);
            final DeviceEditViewModel data = binding.data;
            final boolean dataNotNull = data != null;
            if (dataNotNull) {
                data.address = address.trim();
                data.onInputChanged();
            }
        }
    };
    public final androidx.databinding.InverseBindingListener portWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            final EditDeviceBinding binding = EditDeviceBinding.this;

            String port = TextViewBindings.getTextValue(binding.secondEdit);
            final DeviceEditViewModel data = binding.data;
            final boolean dataNotNull = data != null;
            if (dataNotNull) {
                // The model's current port is the fallback for text that parseInt rejects. An
                // empty field keeps the old port, "8080" stores 8080 and "70000" stores 65535;
                // onInputChanged() runs in every case.
                int portValue = data.port;
                try {
                    portValue = Integer.parseInt(port);
                } catch (NumberFormatException e) {
                    // not a number: keep the current port
                }
                // ports above 65535 are clamped to the highest valid port
                if (portValue > 65535) {
                    data.port = 65535;
                } else {
                    data.port = portValue;
                }
                data.onInputChanged();
            }
        }
    };
    public final androidx.databinding.InverseBindingListener userNameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            final EditDeviceBinding binding = EditDeviceBinding.this;

            String userName = TextViewBindings.getTextValue(binding.thirdEdit);
            final DeviceEditViewModel data = binding.data;
            final boolean dataNotNull = data != null;
            if (dataNotNull) {
                data.username = userName.trim();
                data.onInputChanged();
            }
        }
    };
    public final androidx.databinding.InverseBindingListener passwordWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            final EditDeviceBinding binding = EditDeviceBinding.this;

            // Unlike the address and user name, the password is stored untrimmed, so leading and
            // trailing spaces are kept.
            String password = TextViewBindings.getTextValue(binding.fourthEdit);
            final DeviceEditViewModel data = binding.data;
            final boolean dataNotNull = data != null;
            if (dataNotNull) {
                data.password = password;
                data.onInputChanged();
            }
        }
    };
}
