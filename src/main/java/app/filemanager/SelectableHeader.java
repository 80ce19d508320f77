/*
 * Leanback header item that keeps its title and a checked flag, read when its header is bound.
 */
package app.filemanager;

import androidx.leanback.widget.HeaderItem;

public final class SelectableHeader extends HeaderItem {
    public final String title;
    public boolean checked;
    public SelectableHeader(String title) {
        super(title);
        this.title = title;
        this.checked = false;
    }
}
