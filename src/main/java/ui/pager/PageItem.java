/*
 * A pager entry that pairs an int type with its data and a tag that can be changed later.
 */
package ui.pager;

public final class PageItem {

    public final int type;
    public final Object data;
    public Object tag;

    public PageItem(final int type, final Object data, final Object tag) {
        super();
        this.type = type;
        this.tag = tag;
        this.data = data;
    }

    /**
     * Builds a type 4 item whose data is the given Float, with the tag left null.
     */
    public PageItem(final Float count) {
        super();
        this.type = 4;
        this.data = count;
    }
}
