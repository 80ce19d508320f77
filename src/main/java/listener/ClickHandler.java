/*
 * One ClickHandler per view, each holding the id the binding passed in; onClick ignores the view,
 * so a click on ClickHandler(cb, 3) calls cb.handleClick(3).
 */
package listener;

import android.view.View;

/**
 * A click listener that tells its callback which of the binding's views was clicked, by the id the
 * binding gave it.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ClickCallback callback;
    public final int id;

    public ClickHandler(ClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        callback.handleClick(id);
    }

    public interface ClickCallback {
        void handleClick(int id);
    }
}
