/*
 * Menu fragment whose items come from the "menuitem" parcelable list in its arguments, as
 * MenuItem2.createSubMenuFragment stores it; without that argument the list stays empty.
 */
package app.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MenuListFragment extends BaseMenuFragment {
    public ArrayList<MenuItem2> menuItems = new ArrayList<>();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<MenuItem2> args = getArguments().getParcelableArrayList("menuitem");
            if (args != null) {
                // Only a non-null argument list replaces the default empty list.
                menuItems = getArguments().getParcelableArrayList("menuitem");
            }
        }
    }

    @Override
    public final List<MenuItem2> getMenuItems() {
        // Never returns null, so onCreateView can always copy the result into the adapter.
        return menuItems == null ? Collections.emptyList() : menuItems;
    }
}
