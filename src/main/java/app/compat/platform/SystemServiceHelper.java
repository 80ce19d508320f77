/*
 * Thin static wrappers over platform calls: obtaining a StaticLayout builder, fetching system
 * services, reading memory statistics by summary key, and setting a media URI, scroll indicators
 * and a drawable's layout direction. Each method makes exactly one platform call and holds no
 * state.
 */
package app.compat.platform;

import android.app.AppOpsManager;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Debug;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewGroup;

public final class SystemServiceHelper {
    public static StaticLayout.Builder obtainTextLayoutBuilder(
            CharSequence source, int end, TextPaint paint, int width) {
        // Layout always starts at index 0 and stops before end; for source "hello" and end 3, only
        // "hel" is laid out.
        return StaticLayout.Builder.obtain(source, 0, end, paint, width);
    }

    public static Object getUiModeManager(Context context) {
        // Typed as Object, so the caller must cast it, and it can be null when the service is not
        // available.
        return context.getSystemService(UiModeManager.class);
    }

    public static String getCodeStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.code");
    }

    public static void setMediaUri(MediaDescription.Builder self, Uri mediaUri) {
        self.setMediaUri(mediaUri);
    }

    public static void setScrollIndicatorsCompat(ViewGroup view, int scrollIndicators) {
        // Mask 3 covers the top and bottom indicators
        view.setScrollIndicators(scrollIndicators, 3);
    }

    public static boolean setDrawableLayoutDirectionChecked(int direction, Drawable self) {
        // Returns the drawable's own answer, which is true when the direction change altered the
        // drawable and it needs redrawing.
        return self.setLayoutDirection(direction);
    }

    public static Object getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static String getPrivateOtherStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.private-other");
    }

    public static String getTotalSwapStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.total-swap");
    }
}
