/*
 * Static pass-throughs: a media-location permission check, memory statistics read by summary key,
 * a drawable's layout direction, StaticLayout max lines, and clearing a popup's enter transition.
 */
package app.compat.wrapper;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.text.StaticLayout;

import android.widget.PopupWindow;

public final class PlatformHelper {
    public static int checkMediaLocationPermission(Context context) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED; it only checks and never prompts the
        // user.
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static String getNativeHeapStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.native-heap");
    }

    public static void setDrawableLayoutDirection(int layoutDirection, Drawable self) {
        // Unlike the checked variant in SystemServiceHelper, this drops the drawable's boolean
        // result.
        self.setLayoutDirection(layoutDirection);
    }

    public static void setBuilderMaxLines(StaticLayout.Builder self, int maxLines) {
        // Text past maxLines is cut off, and it is ellipsized only if the builder also has an
        // ellipsize mode.
        self.setMaxLines(maxLines);
    }

    public static void clearEnterTransition(PopupWindow view) {
        // Null removes the enter animation, so the popup appears at once when shown.
        view.setEnterTransition(null);
    }

    public static String getGraphicsMemoryStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.graphics");
    }

    public static String getTotalPssStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.total-pss");
    }
}
