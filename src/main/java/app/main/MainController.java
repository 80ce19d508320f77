/*
 * Provides one shared controller for the process, created lazily by the first getInstance call,
 * whose constructor also builds the MainStore it owns.
 */
package app.main;

import app.compat.platform.PlatformBase;

public final class MainController extends PlatformBase {
    public static volatile MainController instance;
    public final MainStore store;

    public MainController() {
        super();
        this.store = new MainStore();
    }

    public static MainController getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once an
        // instance exists, and the second check inside the lock keeps two racing threads from each
        // creating one.
        if(MainController.instance == null) {
            synchronized(MainController.class) {
                if(MainController.instance == null) {
                    MainController.instance = new MainController();
                }
            }
        }

        return MainController.instance;
    }
}
