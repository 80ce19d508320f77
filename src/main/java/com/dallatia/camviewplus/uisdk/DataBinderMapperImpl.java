/*
 * Resolves Android data-binding objects for six layouts of this module. A layout resource id is
 * first turned into a small case number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * must then equal the expected "layout/<name>_0" string before the matching binding class is
 * built. getLayoutId works the other way, going from tag string to resource id through
 * InnerLayoutIdLookup. collectDependencies hands the framework the base adapters mapper, and both
 * lookup tables are filled in static initializers covering the same six layouts.
 */
package com.dallatia.camviewplus.uisdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ptz.databinding.PtzLabelBindingImpl;
import ptz.databinding.PtzPanelBindingImpl;
import ptz.databinding.PtzControlBindingImpl;
import ptz.databinding.PtzSpeedBindingImpl;
import ptz.databinding.PtzSeekBindingImpl;
import ptz.databinding.PtzPanelBindingImpl2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * mean "not one of ours".
     */
    private static final int LAYOUT_MENUITEM = 1;

    private static final int LAYOUT_PTZADJUST = 2;

    private static final int LAYOUT_PTZDIRECTION = 3;

    private static final int LAYOUT_PTZPRESET = 4;

    private static final int LAYOUT_PTZSPEED = 5;

    private static final int LAYOUT_PTZTOOL = 6;

    // Maps layout resource ids to the local case numbers used in getDataBinding
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_item, LAYOUT_MENUITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_adjust, LAYOUT_PTZADJUST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_direction, LAYOUT_PTZDIRECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_preset, LAYOUT_PTZPRESET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_speed, LAYOUT_PTZSPEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_tool, LAYOUT_PTZTOOL);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of one matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from the table yields 0, which skips the switch and reaches the null
        // return, e.g. a layout owned by another mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For an owned layout, a missing tag throws instead of returning null, so it is
            // treated as an error rather than as an unknown layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The binding class names do not follow the layout names (menu_item builds
            // PtzLabelBindingImpl), so this switch is the only place pairing each layout with its
            // class.
            switch(localizedLayoutId) {
                case  LAYOUT_MENUITEM: {
                    // The tag must match exactly; any other value throws IllegalArgumentException
                    // naming the layout and the received tag.
                    if ("layout/menu_item_0".equals(tag)) {
                        return new PtzLabelBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for menu_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PTZADJUST: {
                    if ("layout/ptz_adjust_0".equals(tag)) {
                        return new PtzPanelBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ptz_adjust is invalid. Received: " + tag);
                }
                case  LAYOUT_PTZDIRECTION: {
                    if ("layout/ptz_direction_0".equals(tag)) {
                        return new PtzControlBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ptz_direction is invalid. Received: " + tag);
                }
                case  LAYOUT_PTZPRESET: {
                    if ("layout/ptz_preset_0".equals(tag)) {
                        return new PtzSpeedBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ptz_preset is invalid. Received: " + tag);
                }
                case  LAYOUT_PTZSPEED: {
                    if ("layout/ptz_speed_0".equals(tag)) {
                        return new PtzSeekBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ptz_speed is invalid. Received: " + tag);
                }
                case  LAYOUT_PTZTOOL: {
                    if ("layout/ptz_tool_0".equals(tag)) {
                        return new PtzPanelBindingImpl2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for ptz_tool is invalid. Received: " + tag);
                }
            }
        }
        // Null signals that this mapper does not handle the given layout id.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts is a merge layout, so only the tag is validated
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; for an owned id a null tag throws, and every
            // other path returns null, so no binding is built from an array.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag, so callers see 0 as "no layout".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check guards the unboxing, which would otherwise throw NullPointerException for
        // an unknown tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The keys are the same strings getDataBinder compares against. For example,
     * "layout/ptz_speed_0" gives R.layout.ptz_speed, which INTERNAL_LAYOUT_ID_LOOKUP maps to 5 and
     * so to PtzSeekBindingImpl.
     */
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/menu_item_0", R.layout.menu_item);
            sKeys.put("layout/ptz_adjust_0", R.layout.ptz_adjust);
            sKeys.put("layout/ptz_direction_0", R.layout.ptz_direction);
            sKeys.put("layout/ptz_preset_0", R.layout.ptz_preset);
            sKeys.put("layout/ptz_speed_0", R.layout.ptz_speed);
            sKeys.put("layout/ptz_tool_0", R.layout.ptz_tool);
        }
    }
}
