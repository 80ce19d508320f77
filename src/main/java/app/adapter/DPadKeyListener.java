/*
 * Callback for a right D-pad press on a menu item; the result says whether the key was consumed.
 */
package app.adapter;

public interface DPadKeyListener {
    boolean onDPadKeyRight(MenuItem2 item);
}
