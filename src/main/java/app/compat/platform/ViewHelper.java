/*
 * Static pass-throughs for starting a foreground service, resetting or setting
 * BitmapFactory.Options fields, tooltips and content descriptions on views and menu items,
 * autofill exclusion for a view subtree, and preset auto-size steps on a TextView.
 */
package app.compat.platform;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public final class ViewHelper {
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        // The started service must call startForeground soon after it starts, or the system stops
        // it.
        context.startForegroundService(intent);
    }

    public static void clearOutConfig(BitmapFactory.Options self) {
        // Clears the output field that decoding fills with the bitmap's config.
        self.outConfig = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options self, ColorSpace value) {
        // Asks decoding to produce bitmaps in this color space; null leaves the choice to the
        // decoder.
        self.inPreferredColorSpace = value;
    }

    public static void setMenuItemTooltip(MenuItem self, CharSequence tooltip) {
        self.setTooltipText(tooltip);
    }

    public static void setNoImportantForAutofill(View view) {
        // Excludes this view and every descendant from autofill, not just the view itself.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static void setAutoSizePresetSizes(TextView view, int[] presetSizes) {
        // Sizes are read as raw pixels, so {12, 16, 20} means pixel sizes, not sp; the text takes
        // the largest preset that fits.
        view.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * The argument order here is tooltip first and view second, the reverse of the menu-item
     * variant.
     */
    public static void setViewTooltip(CharSequence tooltip, View view) {
        view.setTooltipText(tooltip);
    }

    public static void setMenuItemContentDescription(MenuItem self,
                                                     CharSequence contentDescription) {
        self.setContentDescription(contentDescription);
    }
}
