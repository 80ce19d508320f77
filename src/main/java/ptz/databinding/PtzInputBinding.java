/*
 * Holds the views of an input layout: confirm and cancel buttons, an RSTvEditText field, three
 * RepeatImageView arrows (left, right, up) and a ConstraintLayout container. It also keeps the
 * PtzControlPresenter last set through the abstract setPtzModel.
 */
package ptz.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.RepeatImageView;
import com.dallatia.camviewplus.uisdk.widget.RSTvEditText;

public abstract class PtzInputBinding extends ViewDataBinding {
    public final Button confirmButton;

    public final Button cancelButton;

    public final RSTvEditText inputText;

    public final RepeatImageView leftRepeat;

    public final RepeatImageView rightRepeat;

    public final RepeatImageView upRepeat;

    public final ConstraintLayout container;

    public PtzControlPresenter ptzModel;

    public abstract void setPtzModel(final PtzControlPresenter ptzModel);

    public PtzInputBinding(final Object mDataBinderOwner, final View root, final Button confirmButton, final Button cancelButton, final RSTvEditText inputText, final RepeatImageView leftRepeat, final RepeatImageView rightRepeat, final RepeatImageView upRepeat, final ConstraintLayout container) {
        // Passing 0 declares no observable fields to register, so field changes never trigger a
        // rebind for this layout.
        super(mDataBinderOwner, root, 0);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.inputText = inputText;
        this.leftRepeat = leftRepeat;
        this.rightRepeat = rightRepeat;
        this.upRepeat = upRepeat;
        this.container = container;
    }
}
