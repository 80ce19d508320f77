/*
 * Returns the system hand pointer icon for a context, and completes a raw CompletableFuture with
 * any value; completing an already finished future has no effect.
 */
package app.compat.platform;

import android.content.Context;
import android.view.PointerIcon;

import java.util.concurrent.CompletableFuture;

public final class PointerIconHelper {
    public static PointerIcon getSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
    }

    public static void completeFuture(CompletableFuture self, Object value) {
        self.complete(value);
    }
}
