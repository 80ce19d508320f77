/*
 * Abstract binding base that holds a progress bar and an image view for a layout driven by a
 * LivePreviewController; subclasses implement setViewModel to bind that controller. The
 * constructor passes 3 to ViewDataBinding as the number of observable slots a subclass may
 * register.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.device2.LivePreviewController;

abstract public class ProgressImageBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public final ImageView imageView;

    public LivePreviewController viewModel;

    public abstract void setViewModel(LivePreviewController newViewModel);

    public ProgressImageBinding(Object bindingComponent, View root, ProgressBar progressBar, ImageView imageView) {
        super(bindingComponent, root, 3);
        this.progressBar = progressBar;
        this.imageView = imageView;
    }
}
