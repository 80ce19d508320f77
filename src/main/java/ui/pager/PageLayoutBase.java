/*
 * Base for a paged grid layout. It tracks the cells per page (columns), rows, the current page and
 * item, and the page count, and notifies registered observers after every layout change.
 * Subclasses supply computePageCount and onLayoutChanged. setPage calls both and then fires the
 * observable.
 */
package ui.pager;

import android.database.DataSetObservable;

public abstract class PageLayoutBase implements PageLayoutListener {

    public final DataSetObservable observable = new DataSetObservable();
    public int columns = 4;
    public int previousColumns = 4;
    public int rows = 2;
    public int maxRows = 2;
    public int pageIndex = 0;
    public int itemIndex = 0;
    public int pageCount = 1;

    public abstract int computePageCount();

    public abstract void onLayoutChanged(int count);

    @Override
    public void setPage(final int columns) {
        // With an unchanged count only the page count and current page are recomputed. A new count
        // is also saved into previousColumns first and resizes the grid through applyGridSize.
        if(this.columns == columns) {
            this.pageCount = this.computePageCount();
            // Example: itemIndex 5 with 4 cells per page gives page 1, and with 9 cells it gives
            // page 0.
            this.pageIndex = this.itemIndex / this.columns;
            // keep the page of the current item reachable
            if(this.pageIndex >= this.pageCount) {
                this.pageCount = this.pageIndex + 1;
            }

            this.onLayoutChanged(columns);
        }
        else {
            this.previousColumns = this.columns;
            this.columns = columns;
            this.pageCount = this.computePageCount();
            this.pageIndex = this.itemIndex / this.columns;
            if(this.pageIndex >= this.pageCount) {
                this.pageCount = this.pageIndex + 1;
            }

            this.applyGridSize(columns);
            this.onLayoutChanged(columns);
        }

        this.observable.notifyChanged();
    }

    /**
     * Maps cells per page to rows: 1 gives 1, 4 gives 2, 9 and 6 give 3, 16 and 8 give 4. Any
     * other count leaves rows and maxRows unchanged.
     */
    public final void applyGridSize(final int count) {
        if(count == 1) {
            this.maxRows = 1;
            this.rows = 1;
        }
        else if(count == 4) {
            this.maxRows = 2;
            this.rows = 2;
        }
        else if(count == 9) {
            this.maxRows = 3;
            this.rows = 3;
        }
        else if(count == 16) {
            this.maxRows = 4;
            this.rows = 4;
        }
        else if(count == 6) {
            this.maxRows = 3;
            this.rows = 3;
        }
        else if(count == 8) {
            this.maxRows = 4;
            this.rows = 4;
        }
    }
}
