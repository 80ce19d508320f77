package androidx.databinding;

/*
 * Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served): maps a
 * layout id (or a root tag) to the binding class that binds it, and names the mappers of the
 * modules it depends on.
 */

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's class, this declares no abstract convertBrIdToString.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
