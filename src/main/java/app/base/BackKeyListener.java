/*
 * Lets a page consume the back key first; returning false leaves it to the activity.
 */
package app.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Gets the back key before the activity; true when it was used.
 */
public interface BackKeyListener {
    boolean onBackKeyPressed(FragmentActivity activity);
}
