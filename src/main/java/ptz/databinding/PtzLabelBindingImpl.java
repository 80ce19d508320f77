/*
 * Binds a MenuItem2 to a label row with dirty-flag data binding. setVariable registers the item
 * and marks bit 0x2, observable callbacks mark bits through onFieldChange, and executeBindings
 * snapshots the bits and updates only the views whose masks they hit. Bit 0x1 tracks the item's
 * index observable, 0x4 its selection observable, 0x8 its field 6 and 0x10 a full rebind. The
 * title shows the name and turns green when selected, white otherwise. The icon hides when there
 * are no sub-items, and the root image takes the index value as its resource id.
 */
package ptz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.uisdk.R;

import app.adapter.MenuItem2;
import databinding.adapters.TextViewBindings;
import app.binding.PreviewItemBinding;

import java.util.List;

public final class PtzLabelBindingImpl extends PreviewItemBinding {
    public long dirtyFlags;

    /**
     * 0x10 is in every mask executeBindings() tests, so this rebinds every view.
     */
    public final void invalidateAll() {
        synchronized (this){
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this){
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // a fieldId of 0 means that the whole observed object changed
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is the index observable, 1 the item
        // itself and 2 the selection observable.
        switch(localFieldId){
            case 0 : {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                return onChangeModel(fieldId);
            }
            case 2 : {
                return onChangeSelection(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeModel(final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSelection(final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a change to the index observable sets only 0x1, and of the masks below only 0x13
     * contains it, so just the root image is reset.
     */
    public final void executeBindings() {
        long dirtyFlags = 0;
        int titleColor = 0;
        int iconVisibility = 0;
        ObservableField selection = null;
        ObservableField modelFile = null;
        String titleText = null;
        int iconResource = 0;
        MenuItem2 model = (MenuItem2) data;
        synchronized(this) {
            // Reads and clears the flags under one lock, so changes that arrive during binding
            // mark bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        if ((dirtyFlags & 0x1FL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                if (model != null) {
                    modelFile = model.indexObservable;
                } else {
                    modelFile = null;
                }
                // Re-registering on each pass moves the listener onto the current item's
                // observable; passing null drops it.
                updateRegistration(0, modelFile);
                Integer modelFileRef = modelFile != null ? (Integer) modelFile.get() : null;
                // A null item or a null value unboxes to 0.
                iconResource = safeUnbox(modelFileRef);
            }
            if ((dirtyFlags & 0x1AL) != 0 && model != null) {
                // For a null item titleText stays null, and that null is what the title receives
                // below.
                titleText = model.name;
            }
            if ((dirtyFlags & 0x12L) != 0) {
                List subItems = null;
                if (model != null) {
                    subItems = model.subItems;
                }
                // A missing list counts as empty, which hides the icon.
                int subItemSize = subItems != null ? subItems.size() : 0;
                boolean subItemEmpty = subItemSize == 0;
                if ((dirtyFlags & 0x12L) != 0) {
                    if (subItemEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                iconVisibility = subItemEmpty ? View.GONE : View.VISIBLE;
            }
            // Bit 0x2 is in this mask, so a new item also re-registers its selection observable.
            if ((dirtyFlags & 0x16L) != 0) {
                if (model != null) {
                    selection = model.selectedObservable;
                }
                updateRegistration(2, selection);
                Boolean selectionRef = selection != null ? (Boolean) selection.get() : null;
                // A null selection counts as not selected, which gives white text.
                boolean selected = safeUnbox(selectionRef);
                if ((dirtyFlags & 0x16L) != 0) {
                    if (selected) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                titleColor = selected ? getColorFromResource(titleView, R.color.green) : getColorFromResource(titleView, android.R.color.white);
            }
        }
        if ((dirtyFlags & 0x1AL) != 0) {
            TextViewBindings.setTextValue(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.titleView.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ((ImageView) this.rootLayout).setImageResource(iconResource);
        }
    }

    private PtzLabelBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[1]);
        // invalidateAll() then replaces all bits with 0x10, which still rebinds every view on the
        // first pass.
        this.dirtyFlags = -0x1L;
        titleView.setTag(null);
        iconView.setTag(null);
        rootLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    public PtzLabelBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        // Four slots and no id map; slot 0 is the outer LinearLayout, which only has its tag
        // cleared and is not kept as a field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    // 9 is the variable id of the bound model
    public boolean setVariable(final int bindingName, final Object obj) {
        if (9 == bindingName) {
            MenuItem2 model = (MenuItem2) obj;
            // Registering the item as local id 1 sends its own change callbacks to onChangeModel.
            this.updateRegistration(1, model);
            this.data = model;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(9);
            requestRebind();
            return true;
        }
        return false;
    }
}
