package ui.pager;

import android.view.DragEvent;
import android.view.View;

/**
 * Callbacks a paged grid layout implements to size its pages, handle drags, scrolling and
 * selection, move, remove and swap pages, and supply each page's view. PageLayoutBase implements
 * setPage and leaves the rest to its subclasses.
 */
public interface PageLayoutListener {

    int computeCount(final boolean startSlide);

    void setPage(final int count);

    void reset();

    boolean onDrag(final int param, final DragEvent event);

    void onPageScrolled(final int index);

    void onPageSelected(final int index);

    void onPageMoved(final int from, final int to);

    void onPageRemoved(final int index);

    void swapPages(final int param1, final int param2);

	View getPageView(final int index, View param);
}
