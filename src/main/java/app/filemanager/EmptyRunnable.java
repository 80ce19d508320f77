/*
 * A Runnable whose run method does nothing, usable as a no-op task.
 */
package app.filemanager;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {}
}
