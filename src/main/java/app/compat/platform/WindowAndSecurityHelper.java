/*
 * Single-call setters for system-generated contextual actions on notifications, system window
 * insets on an insets builder, popup touch modality, and TLS session tickets on a socket.
 */
package app.compat.platform;

import android.app.Notification;
import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.view.WindowInsets;

import android.widget.PopupWindow;

import javax.net.ssl.SSLSocket;

public final class WindowAndSecurityHelper {
    public static void setAllowGeneratedContextualActions(Notification.Builder self,
                                                          boolean allow) {
        self.setAllowSystemGeneratedContextualActions(allow);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder self, Insets systemWindowInsets) {
        self.setSystemWindowInsets(systemWindowInsets);
    }

    public static void disableTouchModal(PopupWindow view) {
        // A popup that is not touch-modal lets touches outside it pass to the windows behind it.
        view.setTouchModal(false);
    }

    public static void enableSessionTickets(SSLSocket self) {
        // Allows the socket to resume a TLS session with a ticket issued by the server instead of
        // doing a full handshake.
        SSLSockets.setUseSessionTickets(self, true);
    }
}
