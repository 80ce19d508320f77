/*
 * Holds direct references to a control layout's views: four direction buttons, zoom in and out,
 * focus near and far, an auto-scan checkbox and the enclosing layout. Subclasses attach a
 * PtzControlPresenter to these views through the abstract setPtzModel. ptzModel keeps the model
 * that was last given.
 */
package ptz.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.RepeatImageView;

public abstract class PtzControlBinding extends ViewDataBinding {
    public final RepeatImageView upButton;

    public final RepeatImageView downButton;

    public final RepeatImageView leftButton;

    public final RepeatImageView rightButton;

    public final CheckBox autoScanBox;

    public final RepeatImageView zoomInButton;

    public final RepeatImageView zoomOutButton;

    public final RepeatImageView focusNearButton;

    public final RepeatImageView focusFarButton;

    public final RelativeLayout controlLayout;

    public PtzControlPresenter ptzModel;

    public abstract void setPtzModel(final PtzControlPresenter ptzModel);

    public PtzControlBinding(final Object mDataBinderOwner, final View root, final RepeatImageView upButton, final RepeatImageView downButton, final RepeatImageView leftButton, final RepeatImageView rightButton, final CheckBox autoScanBox, final RepeatImageView zoomInButton, final RepeatImageView zoomOutButton, final RepeatImageView focusNearButton, final RepeatImageView focusFarButton, final RelativeLayout controlLayout) {
        // Passing 0 declares no observable fields, so the subclass rebinds only when its own flags
        // are set by setPtzModel or invalidateAll.
        super(mDataBinderOwner, root, 0);
        this.upButton = upButton;
        this.downButton = downButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.autoScanBox = autoScanBox;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.focusNearButton = focusNearButton;
        this.focusFarButton = focusFarButton;
        this.controlLayout = controlLayout;
    }
}
