/*
 * Binds a presenter's control state to a panel made of two check boxes and four included layouts,
 * and drives the included bindings from one pass. Setters and observable callbacks only OR bits
 * into mDirtyFlags under the object lock and request a rebind. executeBindings later takes and
 * clears those bits, reads and re-registers the observable booleans it needs, and writes check
 * states, visibilities and the presenter to the children. invalidateAll, hasPendingBindings and
 * executeBindings each fan out to all four child bindings, so the children are flushed in the same
 * pass as the panel.
 */
package ptz.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.uisdk.R;
import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;

public final class PtzPanelBindingImpl2 extends PtzPanelBinding2 {


    /**
     * The four layout names of the root view are placed, in the order listed, into slots 3 to 6 of
     * the 7-slot bindings array: ptz_direction in 3, ptz_adjust in 4, ptz_speed in 5 and
     * ptz_preset in 6.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Pending-work bits, read and written only while holding this object's lock; the -1 start
     * value is replaced by 0x400 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.layouts[0] = new String[]{
                "ptz_direction", "ptz_adjust","ptz_speed","ptz_preset"
        };
        includes.indexes[0] = new int[]{3, 4, 5, 6};
        includes.layoutIds[0] = new int[]{
                R.layout.ptz_direction, R.layout.ptz_adjust,R.layout.ptz_speed,R.layout.ptz_preset
        };
    }

    public PtzPanelBindingImpl2(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated view tree and fills a 7-slot array: the root layout in
        // slot 0, the two check boxes in 1 and 2, and the included bindings in 3 to 6 as laid out
        // in includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, null));
    }

    private PtzPanelBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes directionBinding, 4 adjustBinding, 5 seekBinding and 6 speedBinding;
        // these casts must agree with the slot order in includes, or the cast fails or the wrong
        // child is wired.
        super(bindingComponent, root, (CheckBox) bindings[1], (CheckBox) bindings[2], (PtzPanelBinding) bindings[4], (PtzControlBinding) bindings[3],(PtzInputBinding) bindings[6],(PtzSeekBinding) bindings[5]);
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        // Links each child to this panel, so a rebind a child requests is routed through this
        // binding.
        setContainedBinding(this.adjustBinding);
        setContainedBinding(this.directionBinding);
        setContainedBinding(this.speedBinding);
        setContainedBinding(this.seekBinding);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x400 is part of every mask tested in executeBindings, so a full rebind recomputes
            // and writes every output; assigning rather than OR-ing drops smaller pending bits,
            // which 0x400 covers anyway.
            mDirtyFlags = 0x400L;
        }
        // Each child is invalidated too, so a full panel rebind also rewrites every view inside
        // the included layouts.
        directionBinding.invalidateAll();
        adjustBinding.invalidateAll();
        seekBinding.invalidateAll();
        speedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending when this binding has dirty bits of its own or when any of the four children
        // does; the children are asked outside the lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return directionBinding.hasPendingBindings()||
                adjustBinding.hasPendingBindings()||
                seekBinding.hasPendingBindings()||
                speedBinding.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Only variable id 9, the presenter, is accepted; any other id is ignored and reported as
        // not set.
        if (9 == variableId) {
            setState((PtzControlPresenter) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public final void setState(PtzControlPresenter state) {
        // 0x200 appears in every mask of executeBindings, so the next pass re-reads every
        // observable from the new presenter and hands it to all four children.
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    /**
     * Registered slots map to bits as follows: 0 moveVisible 0x1, 2 presetVisible 0x4, 5
     * panelVisible 0x20, 6 iconVisible 0x40, 7 presetNumberVisible 0x80. 0x200 means state was
     * replaced and 0x400 means a full rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n, for example slot 3 sets 0x8. A change counts only for fieldId 0,
        // the id an observable wrapper such as ObservableBoolean reports when its whole value
        // changes; any other fieldId or slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0: {
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                return onSeekChanged(fieldId);
            }
            case 2: {
                return onDirectionCheckedChanged(fieldId);
            }
            case 3: {
                return onSpeedChanged(fieldId);
            }
            case 4: {
                return onDirectionChanged(fieldId);
            }
            case 5: {
                return onSpeedVisibilityChanged(fieldId);
            }
            case 6: {
                return onSpeedCheckedChanged(fieldId);
            }
            case 7: {
                return onSeekVisibilityChanged(fieldId);
            }
            case 8: {
                return onAdjustChanged(fieldId);
            }
        }
        return false;
    }

    /**
     * Like each helper below, sets its one bit only for fieldId 0 and returns whether it did; this
     * one serves slot 2 with 0x4.
     */
    public final boolean onDirectionCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onDirectionChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSeekChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSpeedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSpeedVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSpeedCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSeekVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAdjustChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        PtzControlPresenter state = this.state;
        PtzControlPresenter.ControlState controlState;
        boolean moveVisibleGet;
        boolean presetVisibleGet;
        int adjustPanelVisibility;
        int speedPanelVisibility;
        boolean directionPanelVisibility;
        View.OnFocusChangeListener stateFocusChangeListener;
        // 0x6e5 covers slots 0, 2, 5, 6 and 7 plus 0x200 and 0x400; when only 0x2, 0x8, 0x10 or
        // 0x100 are set, nothing in the panel is read or written and only the children are flushed
        // at the end.
        if ((dirtyFlags & 0x6e5L) != 0L) {
            if (state != null) {
                controlState = state.controlState;
            } else {
                controlState = null;
            }
            // Example: if only slot 0 fired, dirtyFlags is 0x1, so this block runs but the 0x604,
            // 0x6e0 and 0x600 blocks do not, and only the first check box is updated.
            if ((dirtyFlags & 0x601L) != 0L) {
                androidx.databinding.ObservableBoolean controlStateMoveVisibleModel;
                if (controlState != null) {
                    // read state.controlState.moveVisible
                    controlStateMoveVisibleModel = controlState.moveVisible;
                } else {
                    controlStateMoveVisibleModel = null;
                }
                // Re-registering slot 0 follows whichever ObservableBoolean is current; a null
                // model unregisters the slot, and the check state then falls back to false.
                updateRegistration(0, controlStateMoveVisibleModel);
                if (controlStateMoveVisibleModel != null) {
                    moveVisibleGet = controlStateMoveVisibleModel.get();
                } else {
                    moveVisibleGet = false;
                }
            } else {
                moveVisibleGet = false;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                androidx.databinding.ObservableBoolean controlStatePresetVisibleModel;
                if (controlState != null) {
                    // read state.controlState.presetVisible
                    controlStatePresetVisibleModel = controlState.presetVisible;
                } else {
                    controlStatePresetVisibleModel = null;
                }
                updateRegistration(2, controlStatePresetVisibleModel);
                if (controlStatePresetVisibleModel != null) {
                    presetVisibleGet = controlStatePresetVisibleModel.get();
                } else {
                    presetVisibleGet = false;
                }
            } else {
                presetVisibleGet = false;
            }
            // panelVisible is re-read when it, iconVisible or presetNumberVisible changed, because
            // the direction and seek visibilities below both depend on it.
            if ((dirtyFlags & 0x6e0L) != 0L) {
                androidx.databinding.ObservableBoolean controlStatePanelVisibleModel;
                if (controlState != null) {
                    // read state.controlState.panelVisible
                    controlStatePanelVisibleModel = controlState.panelVisible;
                } else {
                    controlStatePanelVisibleModel = null;
                }
                updateRegistration(5, controlStatePanelVisibleModel);
                boolean panelGet;
                if (controlStatePanelVisibleModel != null) {
                    panelGet = controlStatePanelVisibleModel.get();
                } else {
                    panelGet = false;
                }
                // the high bits record which branch of each conditional was taken
                if ((dirtyFlags & 0x620L) != 0L) {
                    if (panelGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                    }
                }
                // panelVisible true gives the adjust root GONE and the speed root VISIBLE; false
                // gives the reverse, so these two roots always get opposite visibilities.
                if ((dirtyFlags & 0x620L) != 0L) {
                    adjustPanelVisibility = panelGet ? View.GONE : View.VISIBLE;
                    speedPanelVisibility = panelGet ? View.VISIBLE : View.GONE;
                } else {
                    // 0 equals View.VISIBLE, but these values are applied only under the 0x620
                    // mask, so this default is never written to a view.
                    adjustPanelVisibility = 0;
                    speedPanelVisibility = 0;
                }
                // Holds !panelVisible and serves as the gate for both the direction and the seek
                // panel visibilities below.
                directionPanelVisibility = !panelGet;
                // These extra bits go only into the local copy and last just for this pass; 0x4000
                // here and 0x100000 below are the ones later blocks test.
                if ((dirtyFlags & 0x660L) != 0L) {
                    if (directionPanelVisibility) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x6a0L) != 0L) {
                    if (directionPanelVisibility) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                directionPanelVisibility = false;
                adjustPanelVisibility = 0;
                speedPanelVisibility = 0;
            }
            // The focus listener is plain data, not observable, so it is refreshed only when the
            // presenter is replaced (0x200) or on a full rebind (0x400).
            if ((dirtyFlags & 0x600L) != 0L && state != null) {
                stateFocusChangeListener = state.focusChangeListener;
            } else {
                stateFocusChangeListener = null;
            }
        } else {
            // No relevant bits: every value takes a null, false or 0 default, and none is written,
            // because every later mask is a subset of 0x6e5 and the gating bits stay unset.
            controlState = null;
            stateFocusChangeListener = null;
            moveVisibleGet = false;
            directionPanelVisibility = false;
            adjustPanelVisibility = 0;
            presetVisibleGet = false;
            speedPanelVisibility = 0;
        }
        boolean controlStateFocusVisibleGet;
        // iconVisible is read and registered only when bit 0x4000 was set above, meaning
        // panelVisible was false.
        if ((dirtyFlags & 0x4000L) != 0L) {
            androidx.databinding.ObservableBoolean controlStateFocusVisibleModel;
            if (controlState != null) {
                // read state.controlState.iconVisible
                controlStateFocusVisibleModel = controlState.iconVisible;
            } else {
                controlStateFocusVisibleModel = null;
            }
            // Slot 6 now follows the current iconVisible; a change there sets 0x40, which re-runs
            // this path through the 0x6e0 and 0x660 masks.
            updateRegistration(6, controlStateFocusVisibleModel);
            if (controlStateFocusVisibleModel != null) {
                controlStateFocusVisibleGet = controlStateFocusVisibleModel.get();
            } else {
                controlStateFocusVisibleGet = false;
            }
        } else {
            controlStateFocusVisibleGet = false;
        }
        boolean seekVisibleGet;
        // Bit 0x100000 is set above only under the 0x6a0 mask with panelVisible false;
        // presetNumberVisible is then registered in slot 7, whose changes set 0x80.
        if ((dirtyFlags & 0x100000L) != 0L) {
            androidx.databinding.ObservableBoolean seekVisibleModel;
            if (controlState != null) {
                // read state.controlState.presetNumberVisible
                seekVisibleModel = controlState.presetNumberVisible;
            } else {
                seekVisibleModel = null;
            }
            updateRegistration(7, seekVisibleModel);
            if (seekVisibleModel != null) {
                seekVisibleGet = seekVisibleModel.get();
            } else {
                seekVisibleGet = false;
            }
        } else {
            seekVisibleGet = false;
        }
        // Example: iconVisible alone changes, giving 0x40; panelVisible is re-read, the 0x620
        // adjust/speed update is skipped, and with panelVisible false and iconVisible true the
        // direction root becomes VISIBLE while the seek root is left untouched.
        long directionDirtyFlags = dirtyFlags & 0x660L;
        int directionVisibility;
        if (directionDirtyFlags != 0L) {
            // The direction panel shows only when panelVisible is false and iconVisible is true.
            // Otherwise it is GONE.
            if (!directionPanelVisibility) {
                controlStateFocusVisibleGet = false;
            }
            if (directionDirtyFlags != 0L) {
                dirtyFlags |= controlStateFocusVisibleGet ? 0x40000L : 0x20000L;
            }
            directionVisibility = controlStateFocusVisibleGet ? View.VISIBLE : View.GONE;
        } else {
            directionVisibility = 0;
        }
        // Same rule as the direction panel: the seek root is VISIBLE only when panelVisible is
        // false and presetNumberVisible is true, otherwise GONE.
        long seekDirtyFlags = dirtyFlags & 0x6a0L;
        int seekPanelVisibility;
        if (seekDirtyFlags != 0L) {
            if (!directionPanelVisibility) {
                seekVisibleGet = false;
            }
            if (seekDirtyFlags != 0L) {
                dirtyFlags |= seekVisibleGet ? 0x10000L : 0x8000L;
            }
            seekPanelVisibility = seekVisibleGet ? View.VISIBLE : View.GONE;
        } else {
            seekPanelVisibility = 0;
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            CompoundButton firstCheckBox = this.firstCheckBox;
            // Comparing first skips calling setChecked with the value the box already holds.
            if (firstCheckBox.isChecked() != moveVisibleGet) {
                firstCheckBox.setChecked(moveVisibleGet);
            }
        }
        // On a new presenter or full rebind the same focus listener goes to both check boxes, and
        // the presenter is handed to every child, the seek child through setState and the others
        // through setPtzModel.
        if ((dirtyFlags & 0x600L) != 0L) {
            this.firstCheckBox.setOnFocusChangeListener(stateFocusChangeListener);
            this.secondCheckBox.setOnFocusChangeListener(stateFocusChangeListener);
            this.adjustBinding.setPtzModel(state);
            this.directionBinding.setPtzModel(state);
            this.speedBinding.setPtzModel(state);
            this.seekBinding.setState(state);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            CompoundButton secondCheckBox = this.secondCheckBox;
            if (secondCheckBox.isChecked() != presetVisibleGet) {
                secondCheckBox.setChecked(presetVisibleGet);
            }
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            this.adjustBinding.getRoot().setVisibility(adjustPanelVisibility);
            this.speedBinding.getRoot().setVisibility(speedPanelVisibility);
        }
        if ((dirtyFlags & 0x660L) != 0L) {
            this.directionBinding.getRoot().setVisibility(directionVisibility);
        }
        if ((dirtyFlags & 0x6a0L) != 0L) {
            this.seekBinding.getRoot().setVisibility(seekPanelVisibility);
        }

        // Children run after receiving the presenter above, so they bind against the current
        // presenter within this same pass.
        executeBindingsOn(directionBinding);
        executeBindingsOn(adjustBinding);
        executeBindingsOn(seekBinding);
        executeBindingsOn(speedBinding);
    }

}
