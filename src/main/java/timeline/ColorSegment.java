/*
 * Immutable value of a colour with a start and end time; the constructor checks neither their
 * order nor their range.
 */
package timeline;

/**
 * One record on the time bar: its colour (by record type) and its start and end in milliseconds.
 */
public final class ColorSegment {
    public final int color;
    public final long startTime;
    public final long endTime;

    public ColorSegment(int color, long startTime, long endTime) {
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
