/*
 * Builds a focus-driven menu panel: a RecyclerView list whose items come from subclasses, plus a
 * frame that hosts a nested child menu fragment. Row focus and click events come back here through
 * MenuItemListener. An item with sub-items gets its child list shown in the frame when it is
 * focused (if autoExpandSubmenu) or clicked, and hidden once focus has left it and its whole
 * subtree. A right D-pad press moves focus into the first row of the open child list, and the
 * width and background colour of this fragment are copied onto each child menu it opens.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.uisdk.R;
import com.dallatia.camviewplus.uisdk.menu.MenuItemLinearLayoutManager;
import com.tencent.mars.xlog.Log;

import app.base.BaseFragment;
import com.blankj.utilcode.util.FragmentUtils;

import java.util.List;

public abstract class BaseMenuFragment extends BaseFragment implements MenuItemListener, DPadKeyListener {
    private static final String TAG = "BaseMenuFragment";
    public MenuItemAdapter adapter;
    /**
     * Read from the "auto_expand_submenu" argument in onCreate; when false, focusing an item does
     * not open its sub-menu, only a click does.
     */
    public boolean autoExpandSubmenu = true;
    public View categoryDivider;//布局下划线
    public RecyclerView recyclerView;
    public FrameLayout subMenuContainer;
    /**
     * Zero or a negative value leaves the XML layout width alone, because setMenuWidth applies
     * only positive values.
     */
    public int menuWidth;
    /**
     * White means no override: only a non-white colour is pushed onto the list background, here
     * and in showSubMenu.
     */
    public int backgroundColor = Color.WHITE;

    public abstract List<MenuItem2> getMenuItems();

    public abstract MenuItemAdapter createAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the default of true is kept.
        if (getArguments() != null)
            autoExpandSubmenu = getArguments().getBoolean("auto_expand_submenu", true);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_menu_layout, container, false);
        Context context = root.getContext();
        recyclerView = root.findViewById(R.id.rv_menu);
        subMenuContainer = root.findViewById(R.id.frame_submenu);
        categoryDivider = root.findViewById(R.id.divider);
        // Re-applies a width that was stored before the view existed, now that recyclerView is
        // bound.
        setMenuWidth(menuWidth);
        if (recyclerView != null && backgroundColor != Color.WHITE) {
            recyclerView.setBackgroundColor(backgroundColor);
        }

        adapter = createAdapter();
        MenuItemLinearLayoutManager layoutManager = new MenuItemLinearLayoutManager(context);
        // The layout manager gets the adapter, and this fragment as key handler, so right D-pad
        // presses on rows reach onDPadKeyRight.
        layoutManager.menuAdapter = adapter;
        layoutManager.keyHandler = this;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        List<MenuItem2> menuItems = getMenuItems();
        // Replaces rather than appends, so items given to the adapter's constructor are dropped in
        // favour of getMenuItems().
        adapter.items.clear();
        adapter.items.addAll(menuItems);
        adapter.notifyDataSetChanged();

        // An empty menu hides the list completely.
        if (adapter.getItemCount() > 0)
            recyclerView.setVisibility(View.VISIBLE);
        else
            recyclerView.setVisibility(View.GONE);


        return root;
    }

    public final void showSubMenu(MenuItem2 item) {
        MenuListFragment fragment = item.createSubMenuFragment();
        // A freshly created child has no view yet, so the width and colour are only stored here
        // and take effect in its own onCreateView.
        fragment.setMenuWidth(menuWidth);
        int color = backgroundColor;
        fragment.backgroundColor = color;
        if (fragment.recyclerView != null && color != Color.WHITE) {
            fragment.recyclerView.setBackgroundColor(color);
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        int containerViewId = R.id.frame_submenu;
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // op 2 replaces whatever is in the container
        transaction.replace(containerViewId, fragment, "SubMenuFragment-" + item.name);
        // The commit runs later, so the child's views do not exist yet when this method returns.
        transaction.commitAllowingStateLoss();
        subMenuContainer.setVisibility(View.VISIBLE);
    }

    public final void hideSubMenu(MenuItem2 item) {
        // Uses the same name-based tag; if no child with that tag exists, nothing changes and the
        // container stays as it is.
        MenuListFragment fragment = (MenuListFragment) getChildFragmentManager().findFragmentByTag("SubMenuFragment-" + item.name);
        if (fragment != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            subMenuContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onMenuItemClicked(View view, @NonNull MenuItem2 item) {
        Log.d(TAG, "onMenuItemClicked, item: " + item);
        // A click opens a sub-menu only when none is showing; it does not swap in a different
        // item's child.
        if (!item.subItems.isEmpty() && subMenuContainer.getVisibility() != View.VISIBLE) {
            showSubMenu(item);
        }
        // Items that implement the listener themselves also get the click, after any sub-menu has
        // been opened.
        if (item instanceof MenuItemListener) {
            ((MenuItemListener) item).onMenuItemClicked(view, item);
        }
    }

    @Override
    public final void onItemFocusChanged(View v, @NonNull MenuItem2 item, boolean hasFocus) {
        Log.d(TAG, "onFocusChange, CurrentFragment: " + this + ", itemName: " + item.name + ", hasSubMenuItems: " + !item.subItems.isEmpty() + ", item.hasFocused: " + item.isFocusedInTree() + ", hasFocus: " + hasFocus);
        // Stored on the item so isFocusedInTree can later tell whether focus is still somewhere in
        // this item's subtree.
        item.focused = hasFocus;
            if (!item.subItems.isEmpty()) {
                if (hasFocus) {
                    if (autoExpandSubmenu) {
                        if (subMenuContainer.getVisibility() != View.VISIBLE) {
                            showSubMenu(item);
                            categoryDivider.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (!item.isFocusedInTree()) {
                    Log.d(TAG, "onFocusChange itemName: " + item.name);
                    hideSubMenu(item);
                    categoryDivider.setVisibility(View.GONE);
                }
            } else {
                // Focusing an item with no sub-items closes whatever child menu is open; it is
                // found by container id because the item that opened it is unknown here.
                if (subMenuContainer.getVisibility() == View.VISIBLE) {
                    Fragment open = getChildFragmentManager().findFragmentById(R.id.frame_submenu);
                    if (open != null) {
                        getChildFragmentManager().beginTransaction().remove(open).commitAllowingStateLoss();
                        subMenuContainer.setVisibility(View.GONE);
                        categoryDivider.setVisibility(View.GONE);
                    }
                }
            }
    }




    @Override
    public boolean onDPadKeyRight(final MenuItem2 item) {
        Log.i(TAG, "onDPadKeyRight, item: " + item);
        if (!item.subItems.isEmpty()) {
            // Marked before focus moves, so when this item then loses focus, isFocusedInTree
            // reports true and onItemFocusChanged keeps the sub-menu open.
            item.subItems.get(0).focused = true;
            MenuListFragment fragment = (MenuListFragment) getChildFragmentManager().findFragmentByTag("SubMenuFragment-" + item.name);
            if (fragment != null) {
                RecyclerView listView = fragment.recyclerView;
                // Targets the first laid-out row only; if the child list has no rows yet, focus
                // stays where it is.
                View childView = listView.getChildAt(0);
                if (childView != null) {
                    childView.requestFocus();
                }
            }
        }
        // Reports the key as handled in every case, including items with no sub-items.
        return true;
    }

    /**
     * Pops the activity's back stack only when it holds at least one fragment, and does nothing
     * while detached from an activity.
     */
    public final void popBackStackIfNeeded() {
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (!FragmentUtils.getFragments(fragmentManager).isEmpty()) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public final void setMenuWidth(int width) {
        this.menuWidth = width;
        // Before onCreateView recyclerView is null, so the width is only stored.
        if (recyclerView != null && width > 0) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.width = menuWidth;
            recyclerView.setLayoutParams(layoutParams);
        }
    }


}
