/*
 * Declares the views of the seek layout, a seek bar with a value label and two repeat buttons
 * inside a relative layout, plus the presenter slot that the concrete subclass fills in setState.
 * The base gets 3 observable-field slots, matching the three registrations the subclass makes.
 */
package ptz.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.camviewplus.uisdk.ptz.RepeatImageView;
import com.dallatia.camviewplus.uisdk.seekbar.IndicatorSeekBar;

public abstract class PtzSeekBinding extends ViewDataBinding {

    public final TextView valueText;
    public final IndicatorSeekBar seekBar;
    public final RepeatImageView firstButton;
    public final RepeatImageView secondButton;
    public final RelativeLayout layout;

    public PtzControlPresenter state;

    public PtzSeekBinding(Object bindingComponent, View root, IndicatorSeekBar seekBar, RepeatImageView firstButton, RepeatImageView secondButton, RelativeLayout layout, TextView valueText) {
        super(bindingComponent, root, 3);
        this.seekBar = seekBar;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.layout = layout;
        this.valueText = valueText;
    }

    public abstract void setState(PtzControlPresenter state);

}
