/*
 * Holds one native handle as a long, initially 0.
 */
package app.camview.control;

public final class PlaybackHandle {
    public long handle = 0;
}
