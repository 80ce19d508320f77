/*
 * Remote-key callbacks MainActivity routes to the current page; each receives the activity except
 * the centre-release callback.
 */
package app.base;

import androidx.fragment.app.FragmentActivity;

/**
 * The remote's keys that MainActivity hands to the page the user is on: left, the first press of
 * centre, and a held centre (or the mouse's back button), which opens the page's menu.
 */
public interface MenuKeyListener {
    void onLeftPressed(FragmentActivity activity);

    void onSelectReleased();

    void onLongPressSelect(FragmentActivity activity);
}
