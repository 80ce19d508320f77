/*
 * Click handler for a help row: it reads the owning adapter's listener and the row's text, and
 * changes no state.
 */
package app.helps;

import android.view.View;

import app.listener.ItemSelectionListener;

import com.dallatia.camviewplus.tv.model.Content;

public final class HelpsClickListener implements View.OnClickListener {
    public final HelpsListAdapter owner;
    public final Content content;

    public HelpsClickListener(HelpsListAdapter helpsListAdapter, int i, Content content) {
        this.owner = helpsListAdapter;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so on the detail list, whose adapter has a null
        // listener, a click does nothing.
        ItemSelectionListener listener = this.owner.listener;
        if (listener != null) {
            String str = this.content.text;
        }
    }
}
