/*
 * Fixed-value setters: a notification action is marked not contextual, a notification's bubble
 * metadata is cleared with null, and a popup is kept clipped to the screen.
 */
package app.compat.platform;

import android.app.Notification;

import android.widget.PopupWindow;

public final class NotificationHelper {
    public static void setContextual(Notification.Action.Builder self) {
        self.setContextual(false);
    }

    public static void clearBubbleMetadata(Notification.Builder self) {
        self.setBubbleMetadata(null);
    }

    public static void setClippedToScreen(PopupWindow view) {
        view.setIsClippedToScreen(true);
    }
}
