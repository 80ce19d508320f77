/*
 * Two unrelated setters: one marks a notification action as having no semantic meaning, and the
 * other makes an ImageDecoder favor lower memory use.
 */
package app.compat.platform;

import android.app.Notification;

public final class NotificationActionHelper {
    public static void clearSemanticAction(Notification.Action.Builder self) {
        self.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }

    public static void setMemorySizePolicyLowRam(android.graphics.ImageDecoder d) {
        d.setMemorySizePolicy(android.graphics.ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}
