/*
 * Binds a PtzControlPresenter to the zoom, focus and iris views. Each view's visibility follows an
 * ObservableBoolean in the model's controlState, and each view gets the model's matching repeat
 * listener. setPtzModel marks bit 0x8, onFieldChange marks 0x1 for zoom, 0x2 for focus and 0x4 for
 * iris, and invalidateAll marks 0x10. executeBindings snapshots and clears the bits and updates
 * only the views whose masks contain a set bit. A missing model or state hides all three views and
 * gives them null listeners, while a missing observable hides just its own view.
 */
package ptz.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.library.R;

import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.RepeatImageView;
import com.dallatia.camviewplus.uisdk.ptz.ZoomFocusView;

public final class PtzPanelBindingImpl extends PtzPanelBinding {
    public long dirtyFlags;

    /**
     * 0x10 lies in all four masks that executeBindings() tests, so this refreshes every view.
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

        // Local ids follow the registrations in executeBindings(): 0 zoomVisible, 1 focusVisible,
        // 2 irisVisible.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                return onChangeFocusFlag(fieldId);
            case 2:
                return onChangeIrisFlag(fieldId);
        }
        return false;
    }

    public final boolean onChangeFocusFlag(final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIrisFlag(final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // 9 is the variable id of the bound model
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setPtzModel((PtzControlPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setPtzModel(final PtzControlPresenter ptzModel) {
        // Bit 0x8 is in every mask, so a new model re-registers all three observables and resets
        // every visibility and every listener.
        this.ptzModel = ptzModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    public final void executeBindings() {
        long dirtyFlags = 0;
        boolean zoomFlag = false;
        boolean irisFlag = false;
        int irisVisibility = 0;
        RepeatImageView.RepeatListener focusRepeatListener = null;
        int focusVisibility = 0;
        boolean  focusFlag = false;
        int zoomVisibility = 0;
        RepeatImageView.RepeatListener irisRepeatListener = null;
        PtzControlPresenter ptzModel = this.ptzModel;
        RepeatImageView.RepeatListener zoomRepeatListener = null;
        // Snapshots and clears the bits under one lock, so a change during binding is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        // Example: focusVisible turning true sets 0x2, and only mask 0x1A contains it, so only
        // focusView changes, to VISIBLE, while every listener is left as it was.
        if ((dirtyFlags & 0x1FL) != 0) {
            PtzControlPresenter.ControlState controlState = null;
            if (ptzModel != null) {
                controlState = ptzModel.controlState;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean zoomVisible = null;
                if (controlState != null) {
                    zoomVisible = controlState.zoomVisible;
                }
                // Registers the current zoom observable as local id 0, replacing any earlier one,
                // so its changes reach onFieldChange.
                updateRegistration(0, zoomVisible);
                if (zoomVisible != null) {
                    zoomFlag = zoomVisible.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (zoomFlag) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // GONE rather than INVISIBLE, so a hidden control takes no space in the layout.
                zoomVisibility = zoomFlag ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1AL) != 0) {
                ObservableBoolean focusVisible = null;
                if (controlState != null) {
                    focusVisible = controlState.focusVisible;
                }
                updateRegistration(1, focusVisible);
                if (focusVisible != null) {
                    focusFlag = focusVisible.get();
                }
                if ((dirtyFlags & 0x1AL) != 0) {
                    if (focusFlag) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                focusVisibility = focusFlag ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1CL) != 0) {
                ObservableBoolean irisVisible = null;
                if (controlState != null) {
                    irisVisible = controlState.irisVisible;
                }
                updateRegistration(2, irisVisible);
                if (irisVisible != null) {
                    irisFlag = irisVisible.get();
                }
                if ((dirtyFlags & 0x1CL) != 0) {
                    if (irisFlag) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                irisVisibility = irisFlag ? View.VISIBLE : View.GONE;
            }
            // Listeners depend only on the model, so observable flips (0x1, 0x2, 0x4) alone never
            // reach this branch.
            if ((dirtyFlags & 0x18L) != 0) {
                if (ptzModel != null) {
                    irisRepeatListener = ptzModel.irisRepeatListener;
                    focusRepeatListener = ptzModel.focusRepeatListener;
                    zoomRepeatListener = ptzModel.zoomRepeatListener;
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.zoomView.setVisibility(zoomVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.zoomView.setRepeatListener(zoomRepeatListener);
            this.focusView.setRepeatListener(focusRepeatListener);
            this.irisView.setRepeatListener(irisRepeatListener);
        }
        if ((dirtyFlags & 0x1AL) != 0) {
            this.focusView.setVisibility(focusVisibility);
        }
        if ((dirtyFlags & 0x1CL) != 0) {
            this.irisView.setVisibility(irisVisibility);
        }
    }

    private PtzPanelBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Focus comes from slot 3 and iris from slot 2, the reverse of the superclass parameter
        // order.
        super(bindingComponent, root, (LinearLayout) bindings[0], (ZoomFocusView) bindings[1], (ZoomFocusView) bindings[3], (ZoomFocusView) bindings[2]);
        // invalidateAll() overwrites this with 0x10, which still rebinds every view on the first
        // pass.
        this.dirtyFlags = -0x1L;
        rootLayout.setTag(null);
        zoomView.setTag(null);
        focusView.setTag(null);
        irisView.setTag(null);
        // Stores this binding on the root view under the library's dataBinding tag, so it can be
        // looked up from that view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    public PtzPanelBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        // Four slots, one for each view including the root layout, and no extra id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
}
