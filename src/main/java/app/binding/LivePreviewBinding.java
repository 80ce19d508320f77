/*
 * Shows the page label of an AudioAlarmViewModel in one title view and keeps it current. Two
 * observers feed dirtyFlags: slot 1 watches the view model and slot 0 watches the pageLabel field
 * it holds. On any flag, executeBindings() re-reads and re-registers that field and then writes
 * the text. The four frame views are only located.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import databinding.adapters.TextViewBindings;
import app.device2.AudioAlarmViewModel;
import com.client.satvision.tv.R;

public final class LivePreviewBinding extends TextBindingBase {
    /**
     * Slots 2 to 5 of the 6-entry array come from these ids; slot 1 is the title and slot 0 the
     * root layout.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.frame_live_left, 2);
        VIEW_IDS.put(R.id.frame_live, 3);
        VIEW_IDS.put(R.id.frame_live_right, 4);
        VIEW_IDS.put(R.id.frame_content, 5);
    }

    /**
     * Bit 0x1 means the title object changed, 0x2 means the view model was set or changed, and 0x4
     * means invalidateAll() asked for a full rebind.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        // The assignment replaces earlier bits, since mask 7 in executeBindings() treats every bit
        // alike.
        synchronized (this) {
            dirtyFlags = 4L;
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
        if (9 == variableId) {
            setViewModel((AudioAlarmViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * After registration, the model is stored and 0x2 is raised, so the next rebind picks up the
     * new model's pageLabel.
     */
    @Override
    public final void setViewModel(AudioAlarmViewModel ViewModel) {
        // Slot 1 here pairs with case 1 in onFieldChange(), which flags 0x2.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the title object passed to updateRegistration(0, ...) in
                // executeBindings().
                return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
            case 1:
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    /**
     * A whole-value change (fieldId 0) of the title field sets 0x1; other field ids are ignored.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change of the model sets 0x2, which makes the rebind fetch pageLabel again
     * and move the slot 0 observer onto whatever field it now returns.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public LivePreviewBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    /**
     * TextBindingBase receives slot 1 as titleView; the frames in slots 2 to 5 are cast into
     * locals that nothing else reads.
     */
    private LivePreviewBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[1]
        );
        final FrameLayout frameContent = (FrameLayout) bindings[5];
        final FrameLayout frameLive = (FrameLayout) bindings[3];
        final FrameLayout frameLiveLeft = (FrameLayout) bindings[2];
        final FrameLayout frameLiveRight = (FrameLayout) bindings[4];

        final ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = null;

        final AudioAlarmViewModel viewModel = this.viewModel;
        // Every bit leads to the same work: fetch pageLabel from the current model, move the slot
        // 0 observer onto it (or off it when null), and read its string. With no model, the title
        // text is set to null.
        if ((7L & dirtyFlags) != 0) {
            androidx.databinding.ObservableField titleField = null;
            if (viewModel != null) {
                titleField = viewModel.pageLabel;
            }
            updateRegistration(0, titleField);

            if (titleField != null) {
                title = (String) titleField.get();
            }
        }


        if ((7L & dirtyFlags) != 0) {
            TextViewBindings.setTextValue(this.titleView, title);
        }
    }

}
