/*
 * Static setters for bitmap decode options, menu item shortcuts and icon tint, and a TextView's
 * font variation axes; each writes one value straight through.
 */
package app.compat.platform;

import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.widget.TextView;

public final class TextHelper {
    public static void clearPreferredColorSpace(BitmapFactory.Options self) {
        // Null means no preferred color space is requested, so decoding uses its default choice.
        self.inPreferredColorSpace = null;
    }

    public static void setNumericShortcut(MenuItem self, char numericChar,
                                          int modifiers) {
        // The modifiers are meta-state flags that combine with the numeric character to form the
        // shortcut.
        self.setNumericShortcut(numericChar, modifiers);
    }

    public static void setIconTintMode(MenuItem self, PorterDuff.Mode iconTintMode) {
        self.setIconTintMode(iconTintMode);
    }

    public static void setFontVariationSettings(TextView view, String fontVariationSettings) {
        // The platform's boolean result, which is false when the settings are rejected, is not
        // returned to the caller.
        view.setFontVariationSettings(fontVariationSettings);
    }
}
