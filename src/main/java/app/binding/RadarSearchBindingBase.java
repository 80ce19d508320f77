/*
 * Holds the seven radar search views that other code reaches through the binding, and declares
 * refresh() for subclasses to implement.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.uisdk.widget.ScanRadarView;

public abstract class RadarSearchBindingBase extends ViewDataBinding {
    // views
    public final Button backButton;
    public final ConstraintLayout layoutRadarView;
    public final ConstraintLayout layoutResult;
    public final ConstraintLayout layoutResultEmpty;
    public final RecyclerView onlineRecycler;
    public final ScanRadarView scanRadarView;
    public final TextView resultTextView;

    public RadarSearchBindingBase(Object bindingComponent, View root,
                                     Button backButton,
                                     ConstraintLayout layoutRadarView, ConstraintLayout layoutResult, ConstraintLayout layoutResultEmpty,
                                     RecyclerView OnlineRecycler, ScanRadarView scanRadar, TextView searchResult) {
        // The 1 is the count of observable slots, matching the slot 0 that RadarSearchBinding's
        // onFieldChange() handles.
        super(bindingComponent, root, 1);
        this.backButton = backButton;
        this.layoutRadarView = layoutRadarView;
        this.layoutResult = layoutResult;
        this.layoutResultEmpty = layoutResultEmpty;
        this.onlineRecycler = OnlineRecycler;
        this.scanRadarView = scanRadar;
        this.resultTextView = searchResult;
    }

    public abstract void refresh();
}
