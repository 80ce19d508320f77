/*
 * Locates the views of a radar search layout. Slots 1, 2, 3, 5, 6, 7 and 11 go to
 * RadarSearchBindingBase fields, and the rest are cast into locals. The dirty-flag methods follow
 * the same pattern as the other bindings here, with 0x1 coming from an OnlineSearchModel observer
 * and 0x2 from invalidateAll().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.uisdk.widget.ScanRadarView;
import app.device.OnlineSearchModel;

/**
 * Only locates the radar search views. executeBindings() binds nothing and just clears the flags.
 */
public final class RadarSearchBinding extends RadarSearchBindingBase {
    /**
     * These ids supply every non-root view, slots 1 to 12 of the 13-entry array from
     * mapBindings().
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.layout_radar_view, 1);
        VIEW_IDS.put(R.id.scan_radar, 2);
        VIEW_IDS.put(R.id.layout_result, 3);
        VIEW_IDS.put(R.id.textView, 4);
        VIEW_IDS.put(R.id.tv_search_result, 5);
        VIEW_IDS.put(R.id.online_recycview, 6);
        VIEW_IDS.put(R.id.layout_result_empty, 7);
        VIEW_IDS.put(R.id.imageView2, 8);
        VIEW_IDS.put(R.id.textView4, 9);
        VIEW_IDS.put(R.id.btn_add_device_manual, 10);
        VIEW_IDS.put(R.id.btn_research_online_device, 11);
        VIEW_IDS.put(R.id.btn_import_device, 12);
    }

    /**
     * Bit 0x1 means the broadcast model changed, and 0x2 means invalidateAll() asked for a full
     * rebind. executeBindings() only clears both.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // After this call, hasPendingBindings() reports true until the next executeBindings()
            // clears the flags.
            dirtyFlags = 2L;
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
        // Id 8 is recognised and its value is cast to OnlineSearchModel, which throws
        // ClassCastException for any other type; other ids return false.
        if (8 == variableId) {
            final OnlineSearchModel broadcast = (OnlineSearchModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBroadcast((OnlineSearchModel) object, fieldId);
        }
        return false;
    }

    /**
     * A whole-object change (fieldId 0) raises 0x1; other field ids are ignored.
     */
    private boolean onChangeBroadcast(OnlineSearchModel Broadcast, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public RadarSearchBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    private RadarSearchBinding(View root, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // The arguments follow the base constructor's order: back button (slot 11), the three
        // layouts (slots 1, 3, 7), recycler (6), radar view (2) and result text (5).
        super(bindingComponent, root
                , (Button) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (RecyclerView) bindings[6]
                , (ScanRadarView) bindings[2]
                , (TextView) bindings[5]
        );
        final Button btnAddDeviceManual = (Button) bindings[10];
        final Button btnImportDevice = (Button) bindings[12];
        final ImageView imageView2 = (ImageView) bindings[8];
        final TextView textView = (TextView) bindings[4];
        final TextView textView4 = (TextView) bindings[9];

        // Only the root's tag is cleared here; every other view is found through VIEW_IDS.
        final FrameLayout frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void refresh() {

    }
}
