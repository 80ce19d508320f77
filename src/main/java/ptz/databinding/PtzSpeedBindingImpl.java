/*
 * Binds a presenter to the input layout: a text field holding the preset number, three repeat
 * buttons sharing the presenter's move listener, and two buttons wired to click listeners. Nothing
 * here is observed, so the views change only through setPtzModel (bit 0x1) or invalidateAll (bit
 * 0x2). Edits flow back through textListener into the presenter's presetNumber field.
 */
package ptz.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.library.R;

import app.ptz.ScanLineClickListener;
import app.ptz.ScanLineClickListener.ScanLineHost;
import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.RepeatImageView;
import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;
import databinding.adapters.TextViewBindings;

public final class PtzSpeedBindingImpl extends PtzInputBinding implements ScanLineHost {

    // Writes the edited text back into the model's preset number
    public final InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String inputTextString = TextViewBindings.getTextValue(inputText);
            PtzControlPresenter modelPtzControlPresenter = ptzModel;
            if (modelPtzControlPresenter != null) {
                modelPtzControlPresenter.presetNumber = inputTextString;
            }
        }
    };

    /**
     * Created once in the constructor with this binding as host and ids 1 and 2, then attached to
     * the confirm and cancel buttons on each full rebind.
     */
    public final ScanLineClickListener upClickListener;
    public final ScanLineClickListener downClickListener;
    public long mDirtyFlags = -1L;


    public PtzSpeedBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings fills 7 slots from the view tree, with no included layouts and no extra id
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private PtzSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[5], (Button) bindings[6], (RSTvEditText) bindings[1], (RepeatImageView) bindings[2], (RepeatImageView) bindings[3], (RepeatImageView) bindings[4], (ConstraintLayout) bindings[0]);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.inputText.setTag(null);
        this.leftRepeat.setTag(null);
        this.rightRepeat.setTag(null);
        this.upRepeat.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.upClickListener = new ScanLineClickListener(this, 1);
        this.downClickListener = new ScanLineClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind; the 0x3 mask below also covers it, so the text and
            // repeat listeners are rewritten as well.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field callbacks arrive and this always reports
        // no change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 9, the presenter, is accepted.
        if (9 == variableId) {
            setPtzModel((PtzControlPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setPtzModel(PtzControlPresenter ptzModel) {
        this.ptzModel = ptzModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PtzControlPresenter ptzModel = this.ptzModel;
        long modelDirtyFlags = dirtyFlags & 0x3L;
        RepeatImageView.RepeatListener moveRepeatListener;
        String modelPresetText;
        if (modelDirtyFlags != 0 && ptzModel != null) {
            // read ptzModel.moveRepeatListener
            moveRepeatListener = ptzModel.moveRepeatListener;
            // read ptzModel.presetNumber
            modelPresetText = ptzModel.presetNumber;
        } else {
            modelPresetText = null;
            moveRepeatListener = null;
        }
        // Click listeners and the text watcher are attached only on a full rebind, not each time
        // the presenter changes.
        if ((dirtyFlags & 0x2L) != 0) {
            confirmButton.setOnClickListener(upClickListener);
            cancelButton.setOnClickListener(downClickListener);
            TextViewBindings.bindTextWatcher(this.inputText, null, textListener);
        }
        // Example: after setPtzModel only 0x1 is set, so the text field gets the new preset number
        // and the three repeat buttons get the new listener, while the click listeners stay as
        // they were; with a null presenter the text and listeners are set to null.
        if (modelDirtyFlags != 0) {
            TextViewBindings.setTextValue(this.inputText, modelPresetText);
            this.leftRepeat.setRepeatListener(moveRepeatListener);
            this.rightRepeat.setRepeatListener(moveRepeatListener);
            this.upRepeat.setRepeatListener(moveRepeatListener);
        }
    }
}
