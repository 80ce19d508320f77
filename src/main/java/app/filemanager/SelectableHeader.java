package app.filemanager;

/**
 * Date row header. checked starts false and seeds the header checkbox when it is bound.
 */
public final class SelectableHeader {
    public final String title;
    public boolean checked;
    public SelectableHeader(String title) {
        this.title = title;
        this.checked = false;
    }
}
