/*
 * Data binding for the local-playback cell. The view model's isSeeking flag drives the progress
 * bar, and its play-speed text fills the speed label. Both are registered in slots 0 and 1.
 * Changes mark dirty bits that executeBindings consumes, updating only the affected view unless
 * the view model itself changed or a full rebind is pending.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.filemanager.LocalPlaybackViewModel;
import databinding.adapters.TextViewBindings;

/**
 * Binds the local playback cell (record_play_videoviewer): the progress bar shows while the player
 * seeks, the text shows the play speed. Dirty bits: 0x1 isSeeking, 0x2 playSpeedText, 0x4
 * viewModel, 0x8 full rebind.
 */
public final class RecordPlayVideoViewerBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView speedText;
    public LocalPlaybackViewModel viewModel;
    public long dirtyFlags = -1L;

    public RecordPlayVideoViewerBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private RecordPlayVideoViewerBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Two observed slots: 0 isSeeking and 1 playSpeedText.
        super(bindingComponent, root, 2);
        progressBar = (ProgressBar) bindings[1];
        speedText = (TextView) bindings[2];
        ((RelativeLayout) bindings[0]).setTag(null);
        progressBar.setTag(null);
        speedText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit replaces the all-ones start value so the first pass binds both
            // views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (9 == variableId) {
            setViewModel((LocalPlaybackViewModel) variable);
            return true;
        }
        return false;
    }

    public final void setViewModel(LocalPlaybackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change with a field id other than 0 is not treated as a change of the whole observable
        // and is refused.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            if (localFieldId == 0) {
                dirtyFlags |= 0x1L;
            } else if (localFieldId == 1) {
                dirtyFlags |= 0x2L;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Bits set by changes arriving during this pass are kept for the next pass, since the
            // copy is taken and cleared under the lock.
            this.dirtyFlags = 0L;
        }
        LocalPlaybackViewModel viewModel = this.viewModel;
        // 0xd is isSeeking, viewModel or full rebind; e.g. a seek start sets 0x1 and shows the
        // bar, and a null model or flag hides it with GONE.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableBoolean isSeeking = viewModel != null ? viewModel.isSeeking : null;
            updateRegistration(0, isSeeking);
            progressBar.setVisibility(isSeeking != null && isSeeking.get() ? View.VISIBLE : View.GONE);
        }
        // 0xe is playSpeedText, viewModel or full rebind; a null model or field clears the speed
        // label.
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableField<String> playSpeedText = viewModel != null ? viewModel.playSpeedText : null;
            updateRegistration(1, playSpeedText);
            TextViewBindings.setTextValue(speedText, playSpeedText != null ? playSpeedText.get() : null);
        }
    }
}
