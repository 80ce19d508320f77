/*
 * A parcelable menu node with a name, description, parent link and child list, plus observable
 * flags that data-bound layouts watch. Selection is pushed down the tree by setSelectedRecursive
 * and then recomputed upward from the children by updateSelectionState, so a parent reads as
 * selected only when all of its children are. The focused flag, set by the menu fragment on focus
 * changes, is searched through the subtree by isFocusedInTree to decide whether a sub-menu stays
 * open. createSubMenuFragment packs the children into the arguments of a new child menu fragment.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单Item
 * 使用了{@link BaseObservable}
 */
public class MenuItem2 extends BaseObservable implements Parcelable {
    public String name;
    public String description;
    /**
     * Stays -1 unless the two-argument constructor sets it; it is not written to the parcel.
     */
    public int level = -1;
    public final ObservableField<Integer> indexObservable = new ObservableField<>();
    public final ObservableField<Boolean> selectedObservable = new ObservableField<>(false);
    public final ObservableField<Boolean> allSelectedObservable = new ObservableField<>(false);
    public final ObservableField<Boolean> anySelectedObservable = new ObservableField<>(false);
    /**
     * Not parcelled, so items rebuilt from a parcel have a null parent.
     */
    public MenuItem2 parent;
    public ArrayList<MenuItem2> subItems = new ArrayList<>();
    public boolean focused = false;

    public MenuItem2(String name) {
        super();
        this.name = name;
    }

    public MenuItem2(String name, int level) {
        super();
        this.name = name;
        this.level = level;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; level, parent, focused and the
     * observables get their defaults.
     */
    public MenuItem2(Parcel in) {
        super();
        name = in.readString();
        description = in.readString();
        subItems = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<MenuItem2> CREATOR = new Creator<MenuItem2>() {
        @Override
        public MenuItem2 createFromParcel(Parcel in) {
            return new MenuItem2(in);
        }

        @Override
        public MenuItem2[] newArray(int size) {
            return new MenuItem2[size];
        }
    };

    public void setParent(MenuItem2 parent) {
        this.parent = parent;
    }

    public void expand() {
        setSelectedRecursive(true);
    }

    public void collapse() {
        setSelectedRecursive(false);
    }

    public final void setSelectedRecursive(boolean selected) {
        selectedObservable.set(selected);

        List<MenuItem2> items = this.subItems;
        if (items != null && !items.isEmpty()) {
            for (MenuItem2 item : items) {
                if (item == null) {
                    continue;
                }
                item.setSelectedRecursive(selected);
            }
            // Runs after the children are set, so this item's own selected flag ends up following
            // its children; if the list holds only nulls, the count stays 0 and the item ends
            // unselected even after expand().
            updateSelectionState();
        }
    }

    public final void updateSelectionState() {
        List<MenuItem2> items = this.subItems;
        if (items == null || items.isEmpty()) {
            anySelectedObservable.set(false);
            return;
        }

        int count = 0;
        for (MenuItem2 item : items) {
            if (item != null && item.selectedObservable.get()) {
                count++;
            }
        }
        anySelectedObservable.set(count > 0);
        // Example: with 3 children of which 2 are selected, any is true and all is false; with all
        // 3 selected, all is true.
        boolean all = anySelectedObservable.get() && count == items.size();
        allSelectedObservable.set(all);
        // Own selection mirrors allSelected, so a partly selected parent reads as not selected.
        selectedObservable.set(allSelectedObservable.get());
    }

    public MenuListFragment createSubMenuFragment() {
        // Every call builds a new fragment whose arguments hold this item's live subItems list.
        MenuListFragment listFragment = new SubMenuFragment();
        Bundle bundle = new Bundle();
        //是否在获取焦点时展开自己的子菜单
        bundle.putBoolean("auto_expand_submenu", true);
        //传递子菜单数据
        bundle.putParcelableArrayList("menuitem", subItems);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    public final boolean isFocusedInTree() {
        boolean found = focused;
        if (!found) {
            for (MenuItem2 subItem : subItems) {
                // Once any descendant is found focused, found stays true while the remaining
                // siblings are still walked; an unfocused item with no children returns false.
                if (found || subItem.isFocusedInTree()) {
                    found = true;
                } else {
                    found = false;
                }
            }
        }
        return found;
    }

    @Override
    public final String toString() {
        return "MenuItem{" +
            "itemName='" + name + '\'' +
            ", mParent=" + parent +
            ", mFoucsed=" + focused +
            '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        // Children are written with the same CREATOR, so the whole subtree is carried through the
        // parcel.
        dest.writeTypedList(subItems);
    }
}
