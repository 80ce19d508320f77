/*
 * Sets the stable insets on a WindowInsets.Builder, which stay fixed when system bars are hidden.
 */
package app.compat.platform;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static void setStableInsets(WindowInsets.Builder self, Insets stableInsets) {
        self.setStableInsets(stableInsets);
    }
}
