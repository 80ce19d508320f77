/*
 * Holds the panel's root LinearLayout and its three ZoomFocusView controls, for zoom, focus and
 * iris. It also keeps the PtzControlPresenter last set through the abstract setPtzModel.
 */
package ptz.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.ZoomFocusView;

public abstract class PtzPanelBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    public final ZoomFocusView zoomView;

    public final ZoomFocusView focusView;

    public final ZoomFocusView irisView;

    public PtzControlPresenter ptzModel;

    public abstract void setPtzModel(final PtzControlPresenter ptzModel);

    public PtzPanelBinding(final Object mDataBinderOwner, final View root, final LinearLayout rootLayout, final ZoomFocusView zoomView, final ZoomFocusView focusView, final ZoomFocusView irisView) {
        // 3 reserves one listener slot for each observable the subclass tracks: zoom, focus and
        // iris visibility.
        super(mDataBinderOwner, root, 3);
        this.rootLayout = rootLayout;
        this.zoomView = zoomView;
        this.focusView = focusView;
        this.irisView = irisView;
    }
}
