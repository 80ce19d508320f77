/*
 * Focus handler for a help row. When the row gains focus and its adapter has a listener, it stores
 * the row's index on that listener. It then asks the listener to show the details for that topic.
 */
package app.helps;

import android.view.View;

import app.listener.ItemSelectionListener;

import com.dallatia.camviewplus.tv.model.Content;

public final class HelpsFocusListener implements View.OnFocusChangeListener {
    public final HelpsListAdapter owner;
    public final int position;
    public final Content content;

    public HelpsFocusListener(HelpsListAdapter helpsListAdapter, int i, Content content) {
        this.owner = helpsListAdapter;
        this.position = i;
        this.content = content;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ItemSelectionListener listener = this.owner.listener;
        if (listener != null) {
            String str = this.content.text;
            // Any listener other than a HelpsFragment makes this cast throw ClassCastException.
            HelpsFragment helpsFragment = (HelpsFragment) listener;
            // Losing focus does nothing, so the selection stays on the last row that had focus.
            if (hasFocus) {
                helpsFragment.selectedIndex = this.position;
                helpsFragment.showSubFragment();
            }
        }
    }
}
