/*
 * Binds a presenter's speed range, preset label and move repeat listener onto the seek layout.
 * setState and the three observable callbacks only OR bits into dirtyFlags under the lock and
 * request a rebind. executeBindings takes and clears them, re-reads and re-registers only the
 * values whose bits are set, and writes them to the seek bar, the two buttons and the label. Bits:
 * 0x1 speedRangeMax, 0x2 presetText, 0x4 speedRangeMin, 0x8 new presenter, 0x10 full rebind.
 */
package ptz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatia.camviewplus.uisdk.R;
import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.RepeatImageView;
import com.dallatia.camviewplus.uisdk.seekbar.IndicatorSeekBar;
import databinding.adapters.TextViewBindings;

public final class PtzSeekBindingImpl extends PtzSeekBinding {

    public static final SparseIntArray viewIdMap;

    static {
        // mapBindings puts the view carrying this id into slot 5 of the six-slot bindings array.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_speedup_text, 5);
    }

    public long dirtyFlags = -1L;

    public PtzSeekBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private PtzSeekBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the layout, 1 the value text, 2 and 4 the two repeat buttons, and 3 the seek
        // bar.
        super(bindingComponent, root, (IndicatorSeekBar) bindings[3], (RepeatImageView) bindings[2], (RepeatImageView) bindings[4], (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.seekBar.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.layout.setTag(null);
        this.valueText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so a full rebind rewrites the seek
            // bar range, both repeat listeners and the label.
            dirtyFlags = 0x10L;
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
        // Only variable id 9, the presenter, is accepted; any other id returns false.
        if (9 == variableId) {
            setState((PtzControlPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setState(PtzControlPresenter state) {
        this.state = state;
        synchronized (this) {
            // 0x8 is also in every mask, so a new presenter re-reads and rewrites all four
            // outputs.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 tracks speedRangeMax (0x1), slot 1 presetText (0x2) and slot 2 speedRangeMin
        // (0x4); only fieldId 0, a whole-value change, marks a slot dirty.
        switch (localFieldId) {
            case 0: {
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1:
                return onLabelChanged(fieldId);
            case 2:
                return onMinChanged(fieldId);
        }
        return false;
    }

    public final boolean onLabelChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onMinChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PtzControlPresenter state = this.state;
        String posSeekLabelText;
        RepeatImageView.RepeatListener moveRepeatListener;
        int speedRangeMin;
        int speedRangeMax;

        // Example: only speedRangeMin changed, so dirtyFlags is 0x4; 0x1c is the only inner mask
        // it meets, and the pass reads the new minimum and calls setMin alone.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.ObservableInt speedRangeMaxModel;
                if (state != null) {
                    // read state.speedRangeMax
                    speedRangeMaxModel = state.speedRangeMax;
                } else {
                    speedRangeMaxModel = null;
                }
                // A null model unregisters slot 0, so with no presenter nothing is observed and
                // the maximum falls back to 0.
                updateRegistration(0, speedRangeMaxModel);
                if (speedRangeMaxModel != null) {
                    speedRangeMax = speedRangeMaxModel.get();
                } else {
                    speedRangeMax = 0;
                }
            } else {
                speedRangeMax = 0;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                PtzControlPresenter.ControlState controlState;
                if (state != null) {
                    // read state.controlState
                    controlState = state.controlState;
                } else {
                    controlState = null;
                }
                androidx.databinding.ObservableField presetText;
                if (controlState != null) {
                    // read state.controlState.presetText
                    presetText = controlState.presetText;
                } else {
                    presetText = null;
                }
                updateRegistration(1, presetText);
                if (presetText != null) {
                    // presetText must hold a String or null, since its raw value is cast here.
                    posSeekLabelText = (String) presetText.get();
                } else {
                    posSeekLabelText = null;
                }
            } else {
                posSeekLabelText = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.databinding.ObservableInt speedRangeMinModel;
                if (state != null) {
                    // read state.speedRangeMin
                    speedRangeMinModel = state.speedRangeMin;
                } else {
                    speedRangeMinModel = null;
                }
                updateRegistration(2, speedRangeMinModel);
                if (speedRangeMinModel != null) {
                    speedRangeMin = speedRangeMinModel.get();
                } else {
                    speedRangeMin = 0;
                }
            } else {
                speedRangeMin = 0;
            }
            // The repeat listener is not observable and is refreshed only on a new presenter (0x8)
            // or a full rebind (0x10).
            if ((dirtyFlags & 0x18L) != 0 && state != null) {
                moveRepeatListener = state.moveRepeatListener;
            } else {
                moveRepeatListener = null;
            }
        } else {
            speedRangeMin = 0;
            posSeekLabelText = null;
            speedRangeMax = 0;
            moveRepeatListener = null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            seekBar.setMax(speedRangeMax);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            seekBar.setMin(speedRangeMin);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Both repeat buttons share the one listener taken from the presenter.
            firstButton.setRepeatListener(moveRepeatListener);
            secondButton.setRepeatListener(moveRepeatListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A missing presenter or controlState passes null as the label text.
            TextViewBindings.setTextValue(this.valueText, posSeekLabelText);
        }
    }
}
