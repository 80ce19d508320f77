/*
 * Child menu level built by MenuItem2.createSubMenuFragment; it shows its rows with the binding
 * adapter and is that adapter's listener.
 */
package app.adapter;

import java.util.ArrayList;

public class SubMenuFragment extends MenuListFragment {
    private static final String TAG = "SubMenuFragment";

    @Override
    public final String getFragmentTag() {
        return TAG;
    }

    @Override
    public final MenuItemAdapter createAdapter() {
        // Starts empty; onCreateView fills it from getMenuItems().
        return new MenuItemBindingAdapter(new ArrayList<>(), this);
    }
}
