/*
 * Connects a PtzControlPresenter to the control layout with dirty-flag data binding. setPtzModel
 * or invalidateAll marks bits and requests a rebind. executeBindings later snapshots and clears
 * those bits. It then gives the model's single move listener to all eight repeat buttons and an
 * AutoScanClickListener to the checkbox. No observables are watched, so only a new model or a full
 * invalidation causes a rebind.
 */
package ptz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.uisdk.R;
import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.RepeatImageView;


public final class PtzControlBindingImpl extends PtzControlBinding {
    /**
     * Extra id-to-slot entries for mapBindings, filled in the static block so the three container
     * layouts land in slots 10 to 12 of the 13-slot array.
     */
    public final static SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Created on the first bind with a non-null model and kept, so later binds only swap the model
     * it points at.
     */
    public PtzControlBindingImpl.AutoScanClickListener autoScanListener;
    public long dirtyFlags;

    /**
     * 0x2 is full rebind and 0x1 a model change; executeBindings() tests both with 0x3.
     */
    public final void invalidateAll() {
        synchronized (this){dirtyFlags = 0x2L;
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

    /**
     * Always false, because no observable fields are registered and no field change needs a
     * rebind.
     */
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // 9 is the variable id of the bound model
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setPtzModel((PtzControlPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setPtzModel(final PtzControlPresenter ptzModel) {
        this.ptzModel = ptzModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    public final void executeBindings() {
        long dirtyFlags = 0;
        RepeatImageView.RepeatListener moveRepeatListener = null;
        PtzControlBindingImpl.AutoScanClickListener autoScanClickListener = null;
        PtzControlPresenter ptzModel = this.ptzModel;
        // Reads and clears the flags in one locked step, so a model set while binding is under way
        // marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        if ((0x3L & dirtyFlags) != 0L) {
            // With a null model both listeners stay null, and the buttons and the checkbox are
            // given null listeners below.
            if (ptzModel != null) {
                moveRepeatListener = ptzModel.moveRepeatListener;
                autoScanClickListener = this.autoScanListener;
                if (autoScanClickListener == null) {
                    autoScanClickListener = new AutoScanClickListener();
                    this.autoScanListener = autoScanClickListener;
                }
                autoScanClickListener.ptzModel = ptzModel;
            }
        }
        if ((0x3L & dirtyFlags) != 0) {
            this.upButton.setRepeatListener(moveRepeatListener);
            this.downButton.setRepeatListener(moveRepeatListener);
            this.leftButton.setRepeatListener(moveRepeatListener);
            this.rightButton.setRepeatListener(moveRepeatListener);
            this.autoScanBox.setOnClickListener(autoScanClickListener);
            this.zoomInButton.setRepeatListener(moveRepeatListener);
            this.zoomOutButton.setRepeatListener(moveRepeatListener);
            this.focusNearButton.setRepeatListener(moveRepeatListener);
            this.focusFarButton.setRepeatListener(moveRepeatListener);
        }
    }

    private PtzControlBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot order differs from field order: slot 8 is the up button, slot 1 the right button
        // and slot 0 the enclosing layout.
        super(bindingComponent, root, (RepeatImageView) bindings[8], (RepeatImageView) bindings[4], (RepeatImageView) bindings[7], (RepeatImageView) bindings[1], (CheckBox) bindings[5], (RepeatImageView) bindings[6], (RepeatImageView) bindings[9], (RepeatImageView) bindings[3], (RepeatImageView) bindings[2], (RelativeLayout) bindings[0]);
        // All bits set until invalidateAll() replaces them with 0x2 just below.
        this.dirtyFlags = -0x1L;
        upButton.setTag(null);
        downButton.setTag(null);
        leftButton.setTag(null);
        rightButton.setTag(null);
        autoScanBox.setTag(null);
        zoomInButton.setTag(null);
        zoomOutButton.setTag(null);
        focusNearButton.setTag(null);
        focusFarButton.setTag(null);
        controlLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding tag, so it can be
        // looked up from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    public PtzControlBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    public static final class AutoScanClickListener implements View.OnClickListener {
        public PtzControlPresenter ptzModel;

        /**
         * Flips autoScan before sending the matching start or stop command. Requires ptzModel with
         * a ChannelViewModel listener, which executeBindings() supplies only for a non-null model.
         */
        public final void onClick(View view) {
            PtzControlPresenter model = this.ptzModel;
            // Clicks from any view that is not a CheckBox are ignored.
            if (view instanceof CheckBox) {
                ObservableBoolean autoScan = model.controlState.autoScan;
                if (!autoScan.get()) {
                    autoScan.set(true);
                    model.listener.ptzControl("auto scan", model.moveStep, "start");
                } else {
                    autoScan.set(false);
                    model.listener.ptzControl("auto scan", model.moveStep, "stop");
                }
            }
        }
    }

    static {
        viewIdMap.put(R.id.ll_top, 10);
        viewIdMap.put(R.id.ll_middle, 11);
        viewIdMap.put(R.id.ll_bottom, 12);
    }
}
