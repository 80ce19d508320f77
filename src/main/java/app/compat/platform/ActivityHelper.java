/*
 * Static pass-throughs to Android platform calls: memory statistics read by summary key from a
 * Debug.MemoryInfo, a runtime permission request, text direction for a StaticLayout builder, and
 * removal of a PopupWindow's exit transition. No method keeps state, so they can be called in any
 * order.
 */
package app.compat.platform;

import android.os.Debug;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import android.widget.PopupWindow;
import androidx.fragment.app.FragmentActivity;

public final class ActivityHelper {
    public static String getJavaHeapStat(Debug.MemoryInfo memoryInfo) {
        // The figure comes back as a String, so callers must parse it before doing arithmetic.
        return memoryInfo.getMemoryStat("summary.java-heap");
    }

    public static void requestPermissionsCompat(int requestCode,
                                                FragmentActivity activity,
                                                String[] permissions) {
        // requestCode comes first here but last on the activity call; the result arrives through
        // the activity's permission-result callback under the same code.
        activity.requestPermissions(permissions, requestCode);
    }

    public static void setTextDirectionHeuristic(StaticLayout.Builder self,
                                                 TextDirectionHeuristic textDir) {
        self.setTextDirection(textDir);
    }

    public static void clearExitTransition(PopupWindow view) {
        // Null removes the exit animation, so the popup disappears at once when dismissed.
        view.setExitTransition(null);
    }

    public static String getStackStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.stack");
    }

    public static String getSystemStat(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.system");
    }
}
