/*
 * Data binding for a live-video cell, with the progress bar and error image held by
 * ProgressImageBinding. The controller's connecting and errorVisible flags and its statusText are
 * registered in slots 0, 1 and 2. A change in any of them sets its own dirty bit through
 * onFieldChange. executeBindings then updates only the matching view, while a new controller or a
 * full rebind refreshes all three.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.device2.LivePreviewController;
import databinding.adapters.TextViewBindings;

/**
 * Binds a live video cell (live_video_view): the progress bar shows while the controller connects,
 * the image while it shows an error, the text its status (the channel's name, with the time left of a
 * relay connection). Dirty bits: 0x1 connecting, 0x2 errorVisible, 0x4 viewModel, 0x8 full rebind,
 * 0x10 statusText.
 */
public final class LiveVideoViewBinding extends ProgressImageBinding {
    public long dirtyFlags = -1L;
    private final TextView statusView;

    public LiveVideoViewBinding(View root, DataBindingComponent bindingComponent) {
        // Four view slots: the root layout, the progress bar, the error image and the status text,
        // in that order.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private LiveVideoViewBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar) bindings[1], (ImageView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        progressBar.setTag(null);
        imageView.setTag(null);
        statusView = (TextView) bindings[3];
        statusView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the full-rebind bit, dropping the all-ones start value.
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
            setViewModel((LivePreviewController) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(LivePreviewController viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that the controller variable changed, then schedules the
        // rebind that applies it.
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) of a watched observable count; other field ids are
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The local ids match the updateRegistration slots below: 0 connecting, 1
            // errorVisible, 2 statusText.
            if (localFieldId == 0) {
                dirtyFlags |= 0x1L;
            } else if (localFieldId == 1) {
                dirtyFlags |= 0x2L;
            } else if (localFieldId == 2) {
                dirtyFlags |= 0x10L;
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
            this.dirtyFlags = 0L;
        }
        LivePreviewController viewModel = this.viewModel;
        // 0xd is connecting, viewModel or full rebind. Example: connecting turns true, so bit 0x1
        // is set and only the progress bar becomes VISIBLE; the image and text are not touched.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableBoolean connecting = viewModel != null ? viewModel.connecting : null;
            updateRegistration(0, connecting);
            progressBar.setVisibility(connecting != null && connecting.get() ? View.VISIBLE : View.GONE);
        }
        // 0xe is errorVisible, viewModel or full rebind; a null controller or flag hides the image
        // with GONE.
        if ((dirtyFlags & 0xeL) != 0L) {
            ObservableBoolean errorVisible = viewModel != null ? viewModel.errorVisible : null;
            updateRegistration(1, errorVisible);
            imageView.setVisibility(errorVisible != null && errorVisible.get() ? View.VISIBLE : View.GONE);
        }
        // 0x1c is viewModel, full rebind or statusText (0x10); re-registering slot 2 moves the
        // listener to the new controller's field, and a null field clears the text.
        if ((dirtyFlags & 0x1cL) != 0L) {
            ObservableField<String> statusText = viewModel != null ? viewModel.statusText : null;
            updateRegistration(2, statusText);
            TextViewBindings.setTextValue(statusView, statusText != null ? statusText.get() : null);
        }
    }
}
