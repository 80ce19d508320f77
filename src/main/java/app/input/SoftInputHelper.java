/*
 * Looks up the top activity through ActivityUtils and, when one exists, has KeyboardUtils hide its
 * keyboard.
 */
package app.input;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Hides the soft keyboard of the activity on top; does nothing when there is none.
 */
public final class SoftInputHelper {

    public static void hide() {
        if (ActivityUtils.getTopActivity() != null) {
            KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity());
        }
    }
}
