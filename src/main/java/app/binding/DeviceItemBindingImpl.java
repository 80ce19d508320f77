/*
 * Binds one device row of a list: rsDevice supplies the name, status and online state, deviceModel
 * the address, and viewModel routes the row's three button clicks. Setters and watched observable
 * fields only OR bits into dirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits and rewrites just the views whose masks they hit. Bit 0x40 forces a full pass that
 * also attaches the click handlers and the three text watchers, whose inverse listeners write
 * edited text back into the sources. Clicks arrive through ClickHandler ids into handleClick.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import databinding.adapters.TextViewBindings;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.ui.devices.DeviceListFragment;
import com.tencent.mars.xlog.Log;
import app.device.DeleteDeviceClickListener;
import app.device.DeviceItemActions;
import app.device.DeviceListView;
import app.device.DeviceSelectListener;
import dialog.AlertDialogs;
import org.greenrobot.eventbus.EventBus;
import app.fragment.DeviceManagerFragment;
import listener.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;

public final class DeviceItemBindingImpl extends DeviceItemBindingBase implements ClickHandler.ClickCallback {
    /**
     * Maps the ids of views that carry no binding tag to slots 8 to 11 of the array built by
     * mapBindings, so the layout scan can still place them.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public final ClickHandler deleteListener;
    public final ClickHandler previewListener;
    public final ClickHandler connectListener;
    /**
     * These three inverse listeners are attached as text watchers only in the 0x40 pass of
     * executeBindings, and push user edits back into the bound sources.
     */
    public final DeviceIpListener ipListener = new DeviceIpListener();
    public final DeviceNameListener nameListener = new DeviceNameListener();
    public final DeviceStatusListener statusListener = new DeviceStatusListener();
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x40. Bit
     * 0x1 is deviceName, 0x2 status, 0x4 rsDevice, 0x8 online, 0x10 deviceModel and 0x20
     * viewModel.
     */
    public long dirtyFlags = -1L;
    static {
        VIEW_ID_INDEX.put(R.id.iv_device_qr_code, 10);
        VIEW_ID_INDEX.put(R.id.tv_dev_name_text, 8);
        VIEW_ID_INDEX.put(R.id.guideline_vertical, 11);
        VIEW_ID_INDEX.put(R.id.tv_dev_ip_id_text, 9);
    }

    public DeviceItemBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 12 is the size of the views array: slots 0 to 7 come from binding tags and slots 8 to 11
        // from VIEW_ID_INDEX.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_ID_INDEX));
    }

    private DeviceItemBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[6], (Button) bindings[5], (Button) bindings[7], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[3]);
        // The tags served only to find views during mapBindings, so they are cleared once the
        // views are held in fields.
        deleteButton.setTag(null);
        connectButton.setTag(null);
        previewButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        nameText.setTag(null);
        ipText.setTag(null);
        statusText.setTag(null);
        statusImage.setTag(null);
        // Registers this binding on the root under the dataBinding id, so the binding can be
        // looked up again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The ids 1 (connect), 2 (delete) and 3 (preview) are the cases handleClick switches on; a
        // mismatch here would route a click to the wrong action.
        deleteListener = new ClickHandler(this, 2);
        previewListener = new ClickHandler(this, 3);
        connectListener = new ClickHandler(this, 1);
        // Comes after the handlers are created, because the 0x40 pass it requests attaches them to
        // the buttons.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // 0x40 requests the one-time setup of listeners and watchers
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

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
        // Ids 3, 4 and 9 select rsDevice, deviceModel and viewModel; any other id returns false
        // and changes nothing.
        if (3 == variableId) {
            RSDevice rsDevice = (RSDevice) variable;
            // rsDevice itself is watched in slot 2, so a change notified on the whole object
            // reaches onItemChanged and sets 0x4, which rereads all three of its fields.
            updateRegistration(2, rsDevice);
            this.rsDevice = rsDevice;
            synchronized (this) {
                // 0x4 lies in masks 0x45, 0x46 and 0x4c, so a new device refreshes the name,
                // status and online views but not ipText.
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(3);
            requestRebind();
        }
        else if (4 == variableId) {
            setDeviceModel((DeviceModel) variable);
        }
        else if (9 == variableId) {
            setViewModel((DeviceItemActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 3 (online) handler. Like its siblings, it marks the binding dirty only for field id 0;
     * any other id returns false and tells the caller nothing changed.
     */
    public final boolean onOnlineChanged(int localFieldId) {
        switch (localFieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 handler: despite its name it watches rsDevice.status, and sets 0x2, which only mask
     * 0x46 (nameText) tests.
     */
    public final boolean onNameChanged(int localFieldId) {
        switch (localFieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 handler for the rsDevice object itself; 0x4 makes the next pass reread every rsDevice
     * field.
     */
    public final boolean onItemChanged(int localFieldId) {
        switch (localFieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those given to updateRegistration: 0 deviceName, 1 status, 2 rsDevice,
        // 3 online. Slot 0 is handled inline with the same field-id 0 rule as the helpers.
        switch (localFieldId) {
            case 0 : {
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1 :
                return onNameChanged(fieldId);
            case 2 :
                return onItemChanged(fieldId);
            case 3 :
                return onOnlineChanged(fieldId);
        }
        return false;
    }
    public final void setDeviceModel(DeviceModel DeviceModel) {
        this.deviceModel = DeviceModel;
        synchronized(this) {
            // 0x10 matches only mask 0x50, so a new model rewrites ipText alone.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
    public final void setViewModel(DeviceItemActions ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // viewModel is read only when a button is clicked, so no view mask tests 0x20 and the
            // pass this requests rewrites no view.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the bits under the lock means a change that lands during this
            // pass sets fresh bits and gets its own rebind instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RSDevice rsDevice = this.rsDevice;
        DeviceModel deviceModel = this.deviceModel;
        String rsDeviceDeviceNameGet;
        String itemName;
        boolean rsDeviceOnlineGet1;
        int previewTextColor;
        Drawable statusDrawable;
        // 0x4f covers every bit derived from rsDevice. Example: online flips, so
        // onFieldChange(3, ...) sets 0x8.
        // Masks 0x4f and 0x4c match, so only the preview button and the status dot update. Masks
        // 0x45, 0x46 and 0x50 miss, and the texts are left alone.
        if ((dirtyFlags & 0x4fL) != 0L) {
            if ((dirtyFlags & 0x45L) != 0L) {
                ObservableField<String> rsDeviceDeviceName;
                if (rsDevice != null) {
                    rsDeviceDeviceName = rsDevice.deviceName;
                } else {
                    rsDeviceDeviceName = null;
                }
                // Moves slot 0 onto the current device's name field, replacing any watch held on a
                // previous device's field.
                updateRegistration(0, rsDeviceDeviceName);
                if (rsDeviceDeviceName != null) {
                    rsDeviceDeviceNameGet = rsDeviceDeviceName.get();
                } else {
                    rsDeviceDeviceNameGet = null;
                }
            } else {
                rsDeviceDeviceNameGet = null;
            }
            // This branch reads rsDevice.status, and the result is shown in nameText, not in
            // statusText.
            if ((dirtyFlags & 0x46L) != 0L) {
                ObservableField<String> rsDeviceStatus;
                if (rsDevice != null) {
                    rsDeviceStatus = rsDevice.status;
                } else {
                    rsDeviceStatus = null;
                }
                updateRegistration(1, rsDeviceStatus);
                if (rsDeviceStatus != null) {
                    itemName = rsDeviceStatus.get();
                } else {
                    itemName = null;
                }
            } else {
                itemName = null;
            }
            long onlineDirty = dirtyFlags & 0x4cL;
            if (onlineDirty != 0L) {
                ObservableBoolean rsDeviceOnline;
                if (rsDevice != null) {
                    rsDeviceOnline = rsDevice.online;
                } else {
                    rsDeviceOnline = null;
                }
                updateRegistration(3, rsDeviceOnline);
                // A null device or a null online field reads as offline.
                if (rsDeviceOnline != null) {
                    rsDeviceOnlineGet1 = rsDeviceOnline.get();
                } else {
                    rsDeviceOnlineGet1 = false;
                }
                if (onlineDirty != 0L) {
                    if (rsDeviceOnlineGet1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }
                // Online gives white text, a green dot and an enabled button; offline, including a
                // null device, gives gray text, a red dot and a disabled button.
                previewTextColor = ViewDataBinding.getColorFromResource(previewButton, rsDeviceOnlineGet1 ? R.color.white : R.color.gray);
                statusDrawable = AppCompatResources.getDrawable(statusImage.getContext(), rsDeviceOnlineGet1 ? R.drawable.shape_dot_green : R.drawable.shape_dot_red);
            } else {
                statusDrawable = null;
                previewTextColor = 0;
                rsDeviceOnlineGet1 = false;
            }
        } else {
            rsDeviceDeviceNameGet = null;
            itemName = null;
            statusDrawable = null;
            previewTextColor = 0;
            rsDeviceOnlineGet1 = false;
        }
        long modelDirty = 0x50L & dirtyFlags;
        // The address is read only when mask 0x50 hits; a null deviceModel sets ipText to null.
        String deviceModelAddress = modelDirty != 0L && deviceModel != null ? deviceModel.address : null;
        if ((dirtyFlags & 0x40L) != 0L) {
            // Only the 0x40 pass attaches handlers and watchers; later passes leave them in place.
            this.deleteButton.setOnClickListener(deleteListener);
            this.connectButton.setOnClickListener(connectListener);
            this.previewButton.setOnClickListener(previewListener);
            TextViewBindings.bindTextWatcher(this.nameText, null, nameListener);
            TextViewBindings.bindTextWatcher(this.ipText, null, ipListener);
            TextViewBindings.bindTextWatcher(this.statusText, null, statusListener);
        }
        if ((dirtyFlags & 0x4cL) != 0L) {
            this.previewButton.setEnabled(rsDeviceOnlineGet1);
            this.previewButton.setTextColor(previewTextColor);
            this.statusImage.setImageDrawable(statusDrawable);
        }
        // nameText shows rsDevice.status (mask 0x46), while statusText below shows
        // rsDevice.deviceName (mask 0x45).
        if ((dirtyFlags & 0x46L) != 0L) {
            TextViewBindings.setTextValue(this.nameText, itemName);
        }
        if (modelDirty != 0L) {
            TextViewBindings.setTextValue(this.ipText, deviceModelAddress);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            TextViewBindings.setTextValue(this.statusText, rsDeviceDeviceNameGet);
        }
    }


    public final class DeviceNameListener implements InverseBindingListener {

        @Override
        public final void onChange() {
            // Inverse of rsDevice.status is the text of nameText
            String nameTextValue = TextViewBindings.getTextValue(DeviceItemBindingImpl.this.nameText);
            RSDevice rsDevice = DeviceItemBindingImpl.this.rsDevice;
            // A null device or a null status field drops the edit.
            if (rsDevice != null) {
                ObservableField<String> rsDeviceStatus = rsDevice.status;
                if (rsDeviceStatus != null) {
                    rsDeviceStatus.set(nameTextValue);
                }
            }
        }
    }
    public final class DeviceIpListener implements InverseBindingListener {

        @Override
        public final void onChange() {
            // Inverse of deviceModel.address is the text of ipText
            String ipTextValue = TextViewBindings.getTextValue(DeviceItemBindingImpl.this.ipText);
            DeviceModel deviceModel = DeviceItemBindingImpl.this.deviceModel;
            if (deviceModel != null) {
                // address is a plain field, so this write sets no dirty bit and ipText is not
                // rebound from it.
                deviceModel.address = ipTextValue;
            }
        }
    }
    public final class DeviceStatusListener implements InverseBindingListener {

        @Override
        public final void onChange() {
            // Inverse of rsDevice.deviceName is the text of statusText
            String statusTextValue = TextViewBindings.getTextValue(DeviceItemBindingImpl.this.statusText);
            RSDevice rsDevice = DeviceItemBindingImpl.this.rsDevice;
            // A null device or a null deviceName field drops the edit.
            if (rsDevice != null) {
                ObservableField<String> rsDeviceDeviceName = rsDevice.deviceName;
                if (rsDeviceDeviceName != null) {
                    rsDeviceDeviceName.set(statusTextValue);
                }
            }
        }
    }
    @Override
    public final void handleClick(int v) {
        // v is the id given to each ClickHandler in the constructor: 1 connect, 2 delete, 3
        // preview.
        switch(v) {
            case 1 :
                {
                    DeviceItemActions ViewModel = viewModel;
                    RSDevice RsDevice = rsDevice;
                    if (ViewModel != null) {
                        DeviceListView deviceListView = ViewModel.deviceListView;
                        if (deviceListView != null) {
                            // The casts require deviceListView to be a DeviceListFragment and its
                            // listener a DeviceManagerFragment; a missing view model, list view or
                            // listener makes the click do nothing.
                            DeviceSelectListener selectListener = ((DeviceListFragment) deviceListView).listener;
                            if (selectListener != null) {
                                ((DeviceManagerFragment) selectListener).showEditFragment(RsDevice, false);
                            }
                        }
                    }
                    break;
                }
            case 2 :
                {
                    DeviceItemActions ViewModel = viewModel;
                    RSDevice RsDevice = rsDevice;
                    if (ViewModel != null) {
                        Log.d("DeviceItemViewModel", "======\u5220\u9664\u8bbe\u5907=====");
                        // With a view model but no device or list view, only the log line is
                        // written.
                        if (RsDevice != null) {
                            DeviceListView deviceListView = ViewModel.deviceListView;
                            if (deviceListView != null) {
                                DeviceListFragment fragment = (DeviceListFragment) deviceListView;
                                Log.i("DeviceListFragment", "deleteDevice");
                                // The dialog only asks for confirmation. The confirm button hands
                                // the fragment and device to DeleteDeviceClickListener, and the
                                // cancel button carries no listener.
                                AlertDialogs.showConfirmDialog(fragment.getContext(), fragment.getString(R.string.SERVERLIST_ALERTOR_TITLER),
                                        fragment.getString(R.string.SERVERLIST_DELETE_CONTENT),
                                        fragment.getString(R.string.IDS_CONFIRM), new DeleteDeviceClickListener(fragment, RsDevice),
                                        fragment.getString(R.string.IDS_CANCEL), null);
                            }
                        }
                    }
                    break;
                }
            case 3 :
                {
                    DeviceItemActions ViewModel = viewModel;
                    RSDevice RsDevice = rsDevice;
                    if (ViewModel != null && ViewModel.deviceListView != null) {
                        // Posts a StartDevicesPreview event on the EventBus default bus, carrying
                        // the primary key of the device's model.
                        EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.StartDevicesPreview, RsDevice.model.primaryKey));
                    }
                    break;
                }
        }
    }
}
