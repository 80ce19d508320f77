/*
 * Mutable holder for one scale tick, filled in field by field with no constructor.
 */
package timeline;

/**
 * One tick of the time bar scale: x offset from the scale's left, whether it is labelled, and its
 * time in milliseconds.
 */
public final class TimeTick {
    public float position;
    public boolean major;
    public long time;
}
