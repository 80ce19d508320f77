/*
 * Declares what the panel binding exposes: two check boxes, four nested bindings for the included
 * layouts, and the presenter last passed to setState. Handling of setState is left to the concrete
 * subclass.
 */
package ptz.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;

public abstract class PtzPanelBinding2 extends ViewDataBinding {

    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;

    public PtzControlPresenter state;
    public final PtzPanelBinding adjustBinding;
    public final PtzControlBinding directionBinding;
    public final PtzInputBinding speedBinding;
    public final PtzSeekBinding seekBinding;

    public PtzPanelBinding2(Object _bindingComponent, View _root, CheckBox firstCheckBox, CheckBox secondCheckBox, PtzPanelBinding adjustBinding, PtzControlBinding directionBinding, PtzInputBinding speedBinding,PtzSeekBinding seekBinding) {
        // Reserves 9 observable-field slots in the base binding, which the subclass's
        // onFieldChange handles as local ids 0 through 8.
        super(_bindingComponent, _root, 9);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.adjustBinding = adjustBinding;
        this.directionBinding = directionBinding;
        this.speedBinding = speedBinding;
        this.seekBinding = seekBinding;
    }

    public abstract void setState(PtzControlPresenter state);

}
