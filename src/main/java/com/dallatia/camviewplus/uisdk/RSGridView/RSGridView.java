/*
 * Shows cells supplied by a PageLayoutListener adapter as a grid split into pages. Each page is
 * laid out one view-width to the right of the previous one, and scrollX chooses the visible page.
 * updateVisibleViews keeps cells in viewsByPosition only for the current page and its neighbours,
 * tags each cell with its position and pools the others in the recycler; onMeasure and onLayout
 * then size and place them for the page size. Touches arrive through onTouchEvent, the gesture
 * detector or EventBus PageItem events; they select a cell, swipe between pages, or long-press a
 * cell into a WindowManager overlay and swap it with the cell it is dropped on. D-pad keys and
 * focus search pick cells and turn pages, and the DataObserver registered by
 * setRSGridAdapterInterface reloads the layout figures and rebuilds the cells whenever the adapter
 * reports a change.
 */
package com.dallatia.camviewplus.uisdk.RSGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.FocusFinder;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.playback.CallbackHandler;

import ui.pager.PageItem;
import ui.pager.PageLayoutBase;
import ui.pager.PageLayoutListener;
import ui.pager.PageTouchState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class RSGridView extends FrameLayout implements View.OnDragListener
{
    public static final int DEFAULT_INDEX;
    /**
     * Supplies cell views through getPageView and is told of selection, moves and page changes;
     * moveSelection, dispatchKeyEvent and the single-cell branch of finishTouch call it without a
     * null check.
     */
    public PageLayoutListener adapter;
    /**
     * X of the last touch-down that hit a cell, in view coordinates; finishTouch compares the
     * release X with it to decide whether the touch was a swipe.
     */
    public int downX;
    /**
     * Cell marked selected and given focus; its tag is its position, which is what the adapter
     * callbacks receive.
     */
    public View selectedView;
    /**
     * Screen minus view coordinates at the long press, so later view-relative touch points convert
     * to overlay window positions.
     */
    public int dragOffsetX;
    public int dragOffsetY;
    /**
     * Half the dragged cell's size, subtracted so the overlay is centred on the finger.
     */
    public int dragHalfWidth;
    public int dragHalfHeight;
    /**
     * Set by startDrag and cleared when finishTouch drops the dragged cell; while it is set, a
     * release drops the cell rather than swiping.
     */
    public boolean dragging;
    public View draggedView;
    /**
     * Defaults for a 2×2 grid until DataObserver.onChanged copies the adapter's figures; pageSize
     * is the number of cells per page and picks the layout in onMeasure and onLayout.
     */
    public int rows = 2;
    public int columns = 2;
    public int pageSize = 4;
    /**
     * Page shown; the resting scroll position is currentPage times the view width.
     */
    public int currentPage = 0;
    public int pageCount = 1;
    /**
     * Maps an Integer position (page times pageSize plus index within the page) to its cell,
     * holding only positions in the range updateVisibleViews keeps.
     */
    public final HashMap viewsByPosition = new HashMap();
    /**
     * True from a long press until the touch ends; scrollByDelta ignores drags while it is set, so
     * a dragged cell doesn't also scroll the pages.
     */
    public boolean longPressing = false;
    /**
     * Layout params the dragged cell had before it was removed; they are reapplied when it returns
     * to the grid or handed to the cell it swaps with.
     */
    public ViewGroup.LayoutParams savedLayoutParams = null;
    /**
     * Width at the last layout; a change restarts the scroller so the current page stays aligned.
     */
    public int lastWidth = 0;
    public final RSGridView.DataObserver dataObserver = new RSGridView.DataObserver();
    /**
     * Cell last reached by focus search, which a double press of the centre key compares with the
     * selected cell.
     */
    public View focusedView = null;
    public final RSGridView.ViewRecycler recycler = new RSGridView.ViewRecycler();
    /**
     * Scroll animation state read by computeScroll; callers start it with the current scrollX and
     * the distance to the target page offset.
     */
    public PageTouchState scroller = new PageTouchState();
    public GestureDetector gestureDetector;
    /**
     * Window params for the drag overlay; x and y are screen positions updated by startDrag and
     * moveDrag.
     */
    public WindowManager.LayoutParams dragLayoutParams;
    public WindowManager windowManager;
    /**
     * Holds key timing state for dispatchKeyEvent: the last key code, a handler, and the
     * long-press and click runnables.
     */
    public GridViewHelper keyHelper;

    static
    {
        DEFAULT_INDEX = 0;
    }

    public RSGridView(Context context)
    {

        super(context);
        // The gesture handler turns long presses into drags, horizontal scrolls into page movement
        // and double taps into adapter selection.
        this.gestureDetector = new GestureDetector(context, new RSGridView.GestureHandler());
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        this.dragLayoutParams = params;
        // Top-left gravity with wrap-content size; startDrag later replaces the size with the
        // dragged cell's own.
        this.dragLayoutParams.gravity = 51;
        this.dragLayoutParams.height = -2;
        this.dragLayoutParams.width = -2;
        this.dragLayoutParams.flags = 408;
        this.dragLayoutParams.format = 0;
        this.dragLayoutParams.windowAnimations = 0;
        // The overlay goes through the window service, so the dragged cell is drawn in its own
        // window above the grid instead of inside it.
        this.windowManager = (WindowManager)this.getContext().getSystemService("window");
        this.dragLayoutParams.alpha = 1.0F;
        android.view.WindowManager.LayoutParams overlayParams = new android.view.WindowManager.LayoutParams();
        overlayParams.gravity = 51;
        overlayParams.x = 0;
        overlayParams.y = 50;
        overlayParams.flags = 1432;
        overlayParams.width = -1;
        overlayParams.format = 1;
        overlayParams.windowAnimations = 0;
        // Platform drag-and-drop events reach onDrag.
        this.setOnDragListener(this);
        keyHelper = new GridViewHelper();
        GridViewHelper helper = keyHelper;
        // The callback holds this grid as its target, which dispatchKeyEvent casts back to
        // CallbackHandler and RSGridView on a double press.
        GridViewHelper.Callback callback = new CallbackHandler(3, this);
        helper.listener = callback;
    }

    /**
     * Receives PageItem events from EventBus on the main thread and replays each as the matching
     * touch step: 1 selects, 2 releases, 3 moves a drag, 4 scrolls by a Float delta, 5 reports the
     * selected cell to the adapter, 6 starts a drag.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void Event(final PageItem event)
    {
        int type = event.type;
        // The tag is cast before the switch for every type, so it must be a MotionEvent or null
        // even for types 4 and 5, or a ClassCastException follows.
        MotionEvent motionEvent = (MotionEvent)event.tag;
        switch (type)
        {
            case 1:
                selectViewAt(motionEvent);
                break;
            case 2:
                finishTouch(motionEvent);
                break;
            case 3:
                moveDrag(motionEvent);
                break;
            case 4:
                Object data = event.data;

                // data must hold a Float; it is unboxed, so a null data throws.
                scrollByDelta((Float)data);
                break;
            case 5:
                if (this.selectedView != null && adapter != null)
                {
                    adapter.onPageSelected((Integer)this.selectedView.getTag());
                }
                break;
            case 6:
                startDrag(motionEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Turns to the page the adapter's computeCount gives for the direction and selects that page's
     * first cell, e.g. index 2 with 4 cells per page selects position 8. An index out of range
     * does nothing, and the current page only snaps the scroll back if it rests between pages.
     */
    public final void moveSelection(boolean forward)
    {
        int index = adapter.computeCount(forward);
        if (index >= 0 && index < this.pageCount)
        {
            if (index != this.currentPage)
            {
                this.setPage(index);
                this.setVideoViewSelected(index * this.pageSize);

            }
            else if (this.getScrollX() % this.getWidth() != 0)
            {
                // Same page but mid-scroll, e.g. page 1 at width 1080 with scrollX 1200: animate
                // by 1080 - 1200 = -120 back to the page edge.
                PageTouchState scroller = this.scroller;
                scroller.start(getScrollX(), (getWidth() * currentPage - getScrollX()), true);
                this.invalidate();
            }

        }
    }

    /**
     * Hit-tests only the current page's cells, skipping hidden ones, and returns null when none
     * contains the point.
     */
    public final View findChildAt(int x, int y)
    {
        Rect hitRect = new Rect();
        int startPosition = this.currentPage * this.pageSize;
        int endPosition = startPosition + this.pageSize;
        for (int position = startPosition; position < endPosition; position++)
        {
            View child = (View)viewsByPosition.get(position);
            if (child != null && child.getVisibility() == View.VISIBLE)
            {
                child.getHitRect(hitRect);
                // Cell rects are in content coordinates, so x is shifted by scrollX: on page 1 at
                // width 1080, a touch at x 100 tests 1180. y needs no shift because the grid only
                // scrolls sideways.
                if (hitRect.contains(this.getScrollX() + x, y))
                {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Finds a cell's position by a linear search of the map's values and returns -1 when the view
     * isn't a kept cell; the search is bounded by three pages' worth of cells.
     */
    public final int positionOf(View view)
    {
        Iterator iterator = this.viewsByPosition.keySet().iterator();
        Object key;
        do
        {
            if (!iterator.hasNext())
            {
                return -1;
            }

            key = iterator.next();
        }
        while (view != this.viewsByPosition.get((int)key));

        int index = (int)key;

        return index;
    }

    /**
     * Advances the scroll animation on each draw: scrollX moves linearly from startPage by endPage
     * pixels, ends exactly at their sum and sets moved so that later calls stop scrolling.
     */
    @Override
    public final void computeScroll()
    {
        super.computeScroll();
        PageTouchState scroller = this.scroller;
        boolean scrolling;
        if (scroller.moved)
        {
            scrolling = false;
        }
        else
        {
            // linear scroll animation over 100 ms
            long elapsed = SystemClock.uptimeMillis() - scroller.downTime;
            long duration = 100;
            scrolling = true;
            if (elapsed < duration)
            {
                long startX = scroller.startPage;
                // Example: start 0 and distance 1080 give 0 + 1080*50/100 = 540 after 50 ms.
                scroller.lastTime = scroller.endPage * elapsed / duration + startX;
                long currentY = scroller.offset * elapsed / duration;
            }
            else
            {
                // Landing on exactly start plus distance keeps integer rounding from stopping
                // short of the page edge.
                scroller.lastTime = scroller.startPage + scroller.endPage;
                scroller.moved = true;
            }
        }
        if (scrolling)
        {
            scrollTo((int)this.scroller.lastTime, 0);
            // invalidate schedules another draw, which calls computeScroll again until moved is
            // set.
            invalidate();
        }
    }

    /**
     * Switches to a page. The kept cells are refreshed for the new range first; then the scroll
     * animates from scrollX by the distance to page*width, and the adapter gets the new page and
     * count. No cell is selected here: moveSelection and finishTouch select the page's first cell
     * afterwards.
     */
    public final void setPage(int page)
    {
        this.currentPage = page;
        this.updateVisibleViews();
        PageTouchState scroller = this.scroller;
        int distance = (this.currentPage * this.getWidth() - this.getScrollX());
        int scrollX = this.getScrollX();
        scroller.start(scrollX, distance, true);
        this.invalidate();
        if (this.adapter != null)
        {
            adapter.swapPages(this.currentPage, this.pageCount);
        }

    }

    @Override
    public final boolean dispatchGenericFocusedEvent(MotionEvent event) {
        return super.dispatchGenericFocusedEvent(event);
    }

    /**
     * Detects long and double presses before normal dispatch. A press posts a long-press runnable
     * after 1000 ms; a release cancels it and either starts a 500 ms wait or, if a wait is already
     * pending, counts as a double press. Every event except held centre-key repeats still goes on
     * to the normal dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Auto-repeats of a held centre key (key code 23, action down, repeat count above 0)
        // return at once without dispatch, so they neither reach the cells nor touch the press
        // timing.
        if (23 == event.getKeyCode() && event.getAction() == 0 && event.getRepeatCount() > 0) {
            return false;
        }
        GridViewHelper helper = keyHelper;
        int keyCode = event.getKeyCode();
        Handler handler = helper.handler;
        // A key other than the last one cancels any pending long press and pending click, so
        // presses of two different keys never pair into a double press.
        if (helper.lastKeyCode != keyCode) {
            GridViewHelper.LongPressRunnable longPress = helper.longPressRunnable;
            if (longPress != null) {
                handler.removeCallbacks(longPress);
            }
            // clickPending and longPressHandled are static, so this state is shared by every
            // GridViewHelper.
            GridViewHelper.clickPending = Boolean.FALSE;
        }
        if (event.getAction() == 0) {
            // Only the first down of a press arms the long press, so repeats don't push its
            // deadline back.
            if (event.getRepeatCount() == 0) {
                helper.lastKeyCode = event.getKeyCode();
                if (helper.longPressRunnable == null) {
                    helper.longPressRunnable = new GridViewHelper.LongPressRunnable();
                }
                handler.postDelayed(helper.longPressRunnable, 1000L);
            }
        } else if (event.getAction() == 1) {
            GridViewHelper.LongPressRunnable longPress = helper.longPressRunnable;
            if (longPress != null) {
                handler.removeCallbacks(longPress);
            }
            // When longPressHandled was set, this release ends that long press, the flag is
            // cleared, and the release isn't counted as a click.
            if (GridViewHelper.longPressHandled) {
                GridViewHelper.longPressHandled = Boolean.FALSE;
            } else if (!GridViewHelper.clickPending) {
                // first release: wait for a possible second press
                GridViewHelper.clickPending = Boolean.TRUE;
                if (helper.clickRunnable == null) {
                    helper.clickRunnable = new GridViewHelper.ClickRunnable();
                }
                handler.postDelayed(helper.clickRunnable, 500L);
            } else {
                // second release in time: double press
                GridViewHelper.clickPending = Boolean.FALSE;
                int releasedKeyCode = event.getKeyCode();
                GridViewHelper.Callback listener = helper.listener;
                if (listener != null) {
                    RSGridView grid = (RSGridView) ((CallbackHandler) listener).target;
                    if (23 == releasedKeyCode) {
                        View view = grid.focusedView;
                        if (view != null) {
                            // A double centre press on a focused cell other than the selected one
                            // selects it. On the selected cell it asks the adapter for page
                            // setting 1, or, in single-cell layout, for the adapter's
                            // previousColumns.
                            if (grid.positionOf(view) != grid.positionOf(grid.selectedView)) {
                                grid.setVideoViewSelected(grid.focusedView);
                            } else if (grid.pageSize != 1) {
                                grid.adapter.setPage(1);
                            } else {
                                PageLayoutListener gridAdapter = grid.adapter;
                                gridAdapter.setPage(((PageLayoutBase) gridAdapter).previousColumns);
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Records the down X for swipe detection and selects the cell under the touch; it returns
     * false when no cell is hit, which makes onTouchEvent decline the rest of the gesture.
     */
    public final boolean selectViewAt(MotionEvent event)
    {
        int x = (int)event.getX();
        int y = (int)event.getY();
        this.downX = (int)event.getX();
        View child = this.findChildAt(x, y);
        if (child != null)
        {
            this.setVideoViewSelected(child);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Lifts the selected cell out of the grid into a WindowManager overlay centred on the finger.
     * The drag offset converts view coordinates to screen coordinates: rawX 300 at x 100 gives
     * offset 200, and with a 400-wide cell the overlay's left is 100 + 200 - 200 = 100. dragging
     * is set even when nothing is selected.
     */
    public final void startDrag(MotionEvent event)
    {
        longPressing = true;
        int x = (int)event.getX();
        int y = (int)event.getY();
        this.dragging = true;
        if (this.selectedView != null)
        {
            this.dragOffsetX = (int)(event.getRawX() - (float)x);
            this.dragOffsetY = (int)(event.getRawY() - (float)y);
            this.dragHalfWidth = this.selectedView.getWidth() / 2;
            this.dragHalfHeight = this.selectedView.getHeight() / 2;
            this.dragLayoutParams.x = x + this.dragOffsetX - this.dragHalfWidth;
            this.dragLayoutParams.y = y + this.dragOffsetY - this.dragHalfHeight;
            this.draggedView = this.selectedView;
            // The cell's own params are kept so that finishTouch can restore them or hand them to
            // the cell it swaps with.
            this.savedLayoutParams = this.draggedView.getLayoutParams();
            this.removeView(this.selectedView);
            // A view can have only one parent, so the overlay is added only once the cell is
            // detached; its size is pinned to the cell's so it keeps its look.
            if (this.draggedView != null && this.draggedView.getParent() == null)
            {
                this.dragLayoutParams.width = this.draggedView.getWidth();
                this.dragLayoutParams.height = this.draggedView.getHeight();
                this.windowManager.addView(this.draggedView, (ViewGroup.LayoutParams) this.dragLayoutParams);
            }

        }
    }

    /**
     * Treats left (17) and right (66) moves as page turns. The framework's next focus is taken;
     * when it falls before the current page's first position or after its last, or when there is
     * none, moveSelection turns the page through the adapter. Without an adapter this is plain
     * framework focus search.
     */
    @Override
    public final View focusSearch(View focused, int direction) {

        int hasAdapter;
        if (this.adapter != null){
            hasAdapter = 1;

        }else{
            hasAdapter = 0;
        }

        FocusFinder finder = FocusFinder.getInstance();
        if(hasAdapter != 0){
            int shownPage = this.currentPage;
            View next = finder.findNextFocus(this, focused, direction);
            if(direction == 17){
                if(next != null){
                    this.focusedView = next;
                    next.requestFocus();

                    int position = positionOf(this.focusedView);
                    int page = this.currentPage;
                    // The threshold is the last position of the previous page, page*pageSize - 1:
                    // with 4 cells on page 2 it is 7, so focus on position 7 or lower turns back.
                    // On page 0 the threshold is 0.
                    if(position <= (page > 0 ? page * this.pageSize - 1 : 0)){
                        moveSelection(false);
                    }
                }else{
                    moveSelection(false);
                }
            }else if(direction == 66){
                if(next != null){
                    this.focusedView = next;
                    next.requestFocus();

                    int position = positionOf(this.focusedView);
                    // Example: page 1 with 4 cells gives last position 7, so focus landing on 8
                    // turns forward.
                    int lastPosition = this.currentPage * this.pageSize + this.pageSize - 1;
                    if(position > lastPosition){
                        moveSelection(true);
                    }
                }else{
                    moveSelection(true);
                }
            }else if(next != null){
                // Other directions only record the new focus; the framework search below still
                // picks the view returned.
                this.focusedView = next;
            }
            // Left and right that the grid took stay in it: after a page change on the new page's
            // selected cell, else on the cell focused above.
            if(direction == 17 || direction == 66){
                if(this.currentPage != shownPage){
                    this.focusedView = this.selectedView;
                }
                if(this.currentPage != shownPage || next != null){
                    return this.focusedView;
                }
            }
        }

        // Focus bookkeeping and page changes happen above. Up and down, and left or right past
        // the page's edge when the page is kept, return the view the framework's own search picks.
        return super.focusSearch(focused, direction);
    }

    /**
     * Only the cells of the page shown take focus. The neighbouring pages' cells are laid out
     * beside the grid, out of sight; at a page's edge focusSearch turns the page instead.
     */
    @Override
    public final void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // The range is [currentPage*pageSize, (currentPage+1)*pageSize): on page 1 with 4 cells,
        // positions 4 to 7 are offered.
        for (int position = currentPage * pageSize; position < (currentPage + 1) * pageSize; position++) {
            View cell = (View) viewsByPosition.get(position);
            if (cell != null) {
                cell.addFocusables(views, direction, focusableMode);
            }
        }
    }

    /**
     * Moves the overlay with the finger by the same centring formula as startDrag, and does
     * nothing when no cell is being dragged.
     */
    public final void moveDrag(MotionEvent event)
    {
        int x = (int)event.getX();
        int y = (int)event.getY();
        if (this.draggedView != null)
        {
            this.dragLayoutParams.x = x + this.dragOffsetX - this.dragHalfWidth;
            this.dragLayoutParams.y = y + this.dragOffsetY - this.dragHalfHeight;
            this.windowManager.updateViewLayout(this.draggedView, (ViewGroup.LayoutParams)this.dragLayoutParams);
        }

    }

    @Override
    public final void getFocusedRect(Rect rect) {
        super.getFocusedRect(rect);
    }

    /**
     * Scrolls the pages by a finger's distance; a positive delta shows more of the next page. It
     * refuses to move right from the last page or left from the first, and does nothing during a
     * long press. currentPage doesn't change while scrolling; finishTouch decides the page on
     * release.
     */
    public final void scrollByDelta(float delta)
    {
        if (!this.longPressing)
        {
            if (delta > 0.0F)
            {
                if (this.currentPage < this.pageCount - 1)
                {
                    this.scrollBy((int)delta, 0);


                }
            }
            else if (delta < 0.0F)
            {
                if (this.currentPage > 0)
                {
                    this.scrollBy((int)delta, 0);


                }
            }

        }
    }

    /**
     * Ends a touch. A dragged cell is dropped; otherwise the page turns when the finger moved far
     * enough sideways, or the scroll snaps back to the current page.
     */
    public final void finishTouch(MotionEvent event)
    {
        this.longPressing = false;
        // In single-cell layout the adapter is reset on every release.
        if(this.pageSize == 1)
            adapter.reset();
        int x = (int)event.getX();
        int y = (int)event.getY();
        if(dragging)
        {
            if(this.draggedView != null)
            {
                windowManager.removeViewImmediate(this.draggedView);
                View target = findChildAt(x, y);
                // A drop swaps only with another visible cell of the current page, and only when
                // the overlay's y is positive.
                if(target != null && target != this.selectedView && this.dragLayoutParams.y > 0)
                {
                    int fromPosition = positionOf(this.selectedView);
                    int toPosition = positionOf(target);
                    if(this.adapter != null)
                    {
                        adapter.onPageMoved(fromPosition, toPosition);
                        adapter.onPageScrolled(toPosition);
                    }

                    // Tags and map entries are swapped so that each cell's tag matches its key
                    // again; positionOf and the adapter callbacks rely on that.
                    this.selectedView.setTag(toPosition);
                    target.setTag(fromPosition);
                    HashMap views = this.viewsByPosition;
                    View selected = this.selectedView;
                    views.put(fromPosition, target);

                    this.viewsByPosition.put(toPosition, selected);

                    // The cells also trade layout params: the dragged cell takes the target's, and
                    // the target gets the dragged cell's saved ones.
                    ViewGroup.LayoutParams targetParams = target.getLayoutParams();

                    // addView throws if the cell still has a parent, hence the removal first.
                    if (selected.getParent() != null)
                        this.removeView(selected);
                    this.addView(this.selectedView, targetParams);
                    target.setLayoutParams(this.savedLayoutParams);
                }
                else
                {
                    // With no valid target the cell returns to the grid with its original params;
                    // its child order may change, which the position-based layout ignores.
                    addView(this.draggedView, this.savedLayoutParams);
                }

                this.dragging = false;
                this.draggedView = null;
            }
        }
        else
        {
            int page = this.currentPage;
            // A swipe counts once it passes an eighth of the width, truncated: at width 1080, more
            // than 135 px to the right goes to the previous page, and more than 135 px to the left
            // goes to the next.
            if ((float)event.getX() - this.downX > getWidth() / 8)
            {
                page = this.currentPage - 1;
            }
            else if (this.downX - (float)event.getX() > getWidth() / 8)
            {
                page = this.currentPage + 1;
            }

            // Out-of-range pages fall back to the current one, so a swipe past the first or last
            // page just snaps back.
            if (page < 0 || page >= this.pageCount)
            {
                page = this.currentPage;
            }

            if (page >= 0 && page < this.pageCount)
            {
                if (page != this.currentPage)
                {
                    this.setPage(page);
                    // Selects the first cell of the new page: page 2 with 4 cells selects position
                    // 8.
                    this.setVideoViewSelected(page * this.pageSize);
                }
                else if (this.getScrollX() % this.getWidth() != 0)
                {
                    PageTouchState scroller = this.scroller;
                    int scrollX = this.getScrollX();
                    scroller.start(scrollX, this.getWidth() * this.currentPage - this.getScrollX(), true);
                    this.invalidate();
                }
            }
        }

    }

    /**
     * Keeps cells for the current page and the page on each side. Views for new positions come
     * from the recycler and the adapter, and existing cells are bound again. Example: 5 pages of 4
     * cells on page 2 keep positions 4 to 15; page 0 keeps 0 to 7.
     */
    public final void updateVisibleViews()
    {
        int firstPage = 0;
        if (this.currentPage > 0)
        {
            firstPage = this.currentPage - 1;
        }

        int startPosition = firstPage * pageSize;
        int endPosition = Math.min(this.currentPage + 2, pageCount) * pageSize;
        HashMap views = this.viewsByPosition;
        Iterator iterator = views.entrySet().iterator();
        RSGridView.ViewRecycler recycler = this.recycler;

        // recycle the views outside the kept page range
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Dropped cells stay attached as children but go GONE with tag -1, so findChildAt
            // skips them and they can be reused.
            if ((Integer)entry.getKey() < startPosition || (Integer)entry.getKey() >= endPosition)
            {
                View view = (View)entry.getValue();
                ((Integer)view.getTag()).intValue();
                view.setVisibility(View.GONE);
                view.setTag(-1);
                ArrayList<View> recycled = recycler.views;
                recycled.add(view);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove();
            }
        }

        for (int index = 0; index < pageCount * pageSize; index++)
        {
            View view = (View)views.get(index);
            if (index >= startPosition && index < endPosition)
            {
                if (view == null)
                {
                    ArrayList<View> recycled = recycler.views;
                    View reused;
                    // Reuse takes the oldest pooled view; with an empty pool the adapter is given
                    // null, and the view it returns is used.
                    if (recycled.size() > 0)
                    {
                        reused = recycled.get(0);
                        reused.setVisibility(View.VISIBLE);
                        recycled.remove(0);
                        reused.getParent();
                    }
                    else
                    {
                        reused = null;
                    }

                    if (adapter != null)
                    {
                        reused = adapter.getPageView(index, reused);
                    }

                    // A recycled view is still a child and isn't added again; only views not yet
                    // attached are added.
                    if (reused.getParent() == null)
                    {
                        addView(reused);
                    }

                    viewsByPosition.put(index, reused);
                    reused.setTag(index);
                }
                else
                {
                    // Kept cells are passed back to the adapter to refresh their content; its
                    // return value is ignored.
                    if (adapter != null)
                    {
                        getParent();
                        adapter.getPageView(index, view);
                    }
                }
            }
        }
    }

    /**
     * Forwards platform drag events to the adapter with the position of the cell under the point;
     * outside every cell, or without an adapter, it returns false.
     */
    @Override
    public final boolean onDrag(View view, DragEvent event) {
        View child = findChildAt((int) event.getX(), (int) event.getY());
        if (child != null) {
            if (adapter != null) {
                return adapter.onDrag((Integer) child.getTag(), event);
            }
        }
        return false;
    }

    /**
     * In single-cell layout touches go to the child. Otherwise a touch on a cell is taken by the
     * grid for selection, paging and drags, after the adapter is given that cell's position
     * through onPageRemoved; touches outside every cell are left to the children. Without an
     * adapter every touch is taken.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (pageSize == 1) {
            return false;
        }
        if (adapter != null) {
            View child = findChildAt((int) event.getX(), (int) event.getY());
            if (child == null) {
                return false;
            }

            adapter.onPageRemoved((Integer) child.getTag());
        }
        return true;
    }

    /**
     * Places every kept cell on its page: page p starts at x p*width, and the cells within it
     * follow either a square grid or a layout whose first cell is large.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        HashMap views = this.viewsByPosition;
        Iterator iterator = views.keySet().iterator();
        while (iterator.hasNext())
        {
            int cellTop = 0;
            int position = (Integer)iterator.next();
            View view = (View)views.get(position);
            int pageSize = this.pageSize;
            int cellWidth = this.getWidth() / this.columns;
            int rows = this.rows;
            int cellHeight = this.getHeight() / rows;
            int page = position / pageSize;
            int indexInPage = position % pageSize;
            int row = indexInPage / rows;
            int columns = this.columns;
            int column = indexInPage % columns;
            int layout = this.pageSize;
            int cellLeft;
            int cellRight;
            int cellBottom;
            if (layout != 1 && layout != 4 && layout != 9 && layout != 16)
            {
                if (layout == 6)
                {
                    // the first cell spans two columns and two rows
                    if (indexInPage != 0)
                    {
                        if (indexInPage < 3)
                        {
                            // Cells 1 and 2 fill the third column's first two rows: index 1 sits
                            // at top 0 and index 2 one cell height down.
                            indexInPage--;
                            cellTop = indexInPage * cellHeight;
                            cellLeft = cellWidth * 2 + this.getWidth() * page;
                        }
                        else
                        {
                            // Cells 3 to 5 move to grid indexes 6 to 8, which in a 3×3 grid is the
                            // bottom row, columns 0 to 2.
                            indexInPage += 3;
                            row = indexInPage / rows;
                            cellLeft = this.getWidth() * page + indexInPage % columns * cellWidth;
                            cellTop = row * cellHeight;
                        }
                        cellRight = cellLeft + cellWidth;
                        cellBottom = cellTop + cellHeight;
                    }
                    else
                    {
                        cellLeft = this.getWidth() * page;
                        cellRight = cellWidth * 2 + cellLeft;
                        // cellTop stays 0, so the large cell starts at the page's top-left corner.
                        cellBottom = cellHeight * 2 + 0;
                    }
                }
                else if (layout != 8)
                {
                    // Page sizes other than 1, 4, 6, 8, 9 and 16 give every cell the rect (1, 1,
                    // 1, 1).
                    cellRight = 1;
                    cellTop = 1;
                    cellBottom = 1;
                    cellLeft = 1;
                }
                else if (indexInPage != 0)
                {
                    // the first cell spans three columns and three rows
                    if (indexInPage < 4)
                    {
                        // Cells 1 to 3 fill the fourth column's first three rows.
                        indexInPage--;
                        cellTop = indexInPage * cellHeight;
                        cellLeft = cellWidth * 3 + this.getWidth() * page;
                    }
                    else
                    {
                        // Cells 4 to 7 move to grid indexes 12 to 15, the bottom row of a 4×4
                        // grid.
                        indexInPage += 8;
                        row = indexInPage / rows;
                        cellLeft = this.getWidth() * page + indexInPage % columns * cellWidth;
                        cellTop = row * cellHeight;
                    }
                    cellRight = cellLeft + cellWidth;
                    cellBottom = cellTop + cellHeight;
                }
                else
                {
                    cellLeft = this.getWidth() * page;
                    cellRight = cellWidth * 3 + cellLeft;
                    cellBottom = cellHeight * 3 + 0;
                }
            }
            else
            {
                // Square grids: row is index / rows and column is index % columns. With 2×2 cells
                // of 540×360, position 6 is page 1, index 2, row 1, column 0, giving the rect
                // (1080, 360, 1620, 720).
                cellLeft = this.getWidth() * page + column * cellWidth;
                cellTop = row * cellHeight;
                cellRight = cellLeft + cellWidth;
                cellBottom = cellTop + cellHeight;
            }
            view.layout(cellLeft, cellTop, cellRight, cellBottom);
        }
        // A resize changes each page's x offset, so the scroller is restarted toward currentPage
        // times the new width.
        if (width != this.lastWidth)
        {
            PageTouchState scroller = this.scroller;

            scroller.start(this.getScrollX(), this.currentPage * width - this.getScrollX(), false);
            this.lastWidth = width;
        }

    }

    /**
     * Measures cells at exact sizes of width/columns by height/rows. For 6, 8 and 10 cells per
     * page, the first cell of each page (a position divisible by pageSize) spans 2, 3 or 4 cells
     * each way: width 1080 with 3 columns makes the large 6-layout cell 1080/3*2 = 720 wide. Other
     * sizes keep what super.onMeasure gave.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int pageSize = this.pageSize;
        if (pageSize != 1 && pageSize != 4 && pageSize != 9 && pageSize != 16)
        {
            HashMap views = this.viewsByPosition;
            if (pageSize == 6)
            {
                for (Integer key : (Set<Integer>)views.keySet())
                {
                    int position = key;
                    View view = (View)views.get(position);
                    if (position % this.pageSize == 0)
                    {
                        measureChild(view, View.MeasureSpec.makeMeasureSpec(width / columns * 2, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(height / rows * 2, View.MeasureSpec.EXACTLY));
                        continue;
                    }
                    measureChild(view, View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height / rows, View.MeasureSpec.EXACTLY));
                }
            }
            else if (pageSize == 8)
            {
                for (Integer key : (Set<Integer>)views.keySet())
                {
                    int position = key;
                    View view = (View)views.get(position);
                    if (position % this.pageSize == 0)
                    {
                        measureChild(view, View.MeasureSpec.makeMeasureSpec(width / columns * 3, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(height / rows * 3, View.MeasureSpec.EXACTLY));
                        continue;
                    }
                    measureChild(view, View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height / rows, View.MeasureSpec.EXACTLY));
                }
            }
            else if (pageSize == 10)
            {
                for (Integer key : (Set<Integer>)views.keySet())
                {
                    int position = key;
                    View view = (View)views.get(position);
                    if (position % this.pageSize == 0)
                    {
                        measureChild(view, View.MeasureSpec.makeMeasureSpec(width / columns * 4, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(height / rows * 4, View.MeasureSpec.EXACTLY));
                        continue;
                    }
                    measureChild(view, View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height / rows, View.MeasureSpec.EXACTLY));
                }
            }
        }
        else
        {
            // measureChildren skips GONE children, so pooled cells aren't measured.
            measureChildren(View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height / rows, View.MeasureSpec.EXACTLY));
        }
    }

    /**
     * Handles touch directly: down (0) selects, up (1) ends the touch and move (2) moves a drag
     * overlay. Every event then goes to the gesture detector for long press, scroll and double
     * tap. A down that hits no cell returns false before the detector sees it, so the rest of that
     * gesture isn't delivered here.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        if (action == 0)
        {
            if (!selectViewAt(event))
            {
                return false;
            }
        }
        else if (action == 1)
        {
            finishTouch(event);
        }
        else if (action == 2)
        {
            moveDrag(event);
        }
        gestureDetector.onTouchEvent(event);
        gestureDetector.setIsLongpressEnabled(true);
        return true;
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * The adapter must be a PageLayoutBase, or the cast throws; its observable gets the data
     * observer, whose onChanged loads the grid's figures and cells. No load happens here.
     */
    public void setRSGridAdapterInterface(final PageLayoutListener _adapter)
    {
        this.adapter = _adapter;
        ((PageLayoutBase)_adapter).observable.registerObserver(this.dataObserver);

    }

    /**
     * Selects the cell at a position when it is kept and ignores positions outside the kept range.
     * The old cell is unmarked, the new one is marked and focused, and the adapter is given its
     * position through onPageScrolled.
     */
    public void setVideoViewSelected(int position){
        View view = (View)this.viewsByPosition.get(position);
        if(view == null){
            return;
        }

        if(this.selectedView != null){
            this.selectedView.setSelected(false);
        }

        this.selectedView = view;
        view.setSelected(true);
        this.selectedView.requestFocus();
        if(adapter != null){
            adapter.onPageScrolled((Integer)this.selectedView.getTag());
        }
    }

    /**
     * Like the position form but takes the view; reselecting the current cell or passing null does
     * nothing, so the adapter isn't told again.
     */
    public void setVideoViewSelected(View view)
    {
        if (this.selectedView != view)
        {
            if (view != null)
            {
                if (this.selectedView != null)
                {
                    this.selectedView.setSelected(false);
                }

                this.selectedView = view;
                view.setSelected(true);
                this.selectedView.requestFocus();
                this.positionOf(this.selectedView);
                if (this.adapter != null)
                {
                    adapter.onPageScrolled((Integer)this.selectedView.getTag());
                }
            }

        }
    }

    /**
     * Turns the detector's results into grid actions: a long press starts a drag, a scroll moves
     * the pages and a double tap reports the selected cell. onDown returning false doesn't stop
     * delivery, because onTouchEvent returns true itself.
     */
    public final class GestureHandler extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent e)
        {
            int pos = RSGridView.DEFAULT_INDEX;
            (RSGridView.this).startDrag(e);
            super.onLongPress(e);
        }

        @Override
        public final boolean onDown(MotionEvent e)
        {
            return false;
        }

        @Override
        public final void onShowPress(MotionEvent e)
        {
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {

            // distanceX is the previous X minus the current one, so a finger moving left gives a
            // positive delta and scrolls toward the next page.
            int pos = RSGridView.DEFAULT_INDEX;
            (RSGridView.this).scrollByDelta(distanceX);
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e)
        {
            int pos = RSGridView.DEFAULT_INDEX;
            boolean handled;
            // With no selection the double tap is left unhandled.
            if (RSGridView.this.selectedView == null)
            {
                handled = false;
            }
            else
            {

                if (RSGridView.this.adapter != null)
                {
                    PageLayoutListener listener = RSGridView.this.adapter;

                    listener.onPageSelected((Integer)RSGridView.this.selectedView.getTag());
                }

                handled = true;
            }

            return handled;
        }
    }

    /**
     * Pool of cells taken out of the kept range; they remain hidden children of the grid until
     * updateVisibleViews hands one to the adapter again.
     */
    public final class ViewRecycler
    {
        public final ArrayList<View> views = new ArrayList<>();
    }

    public final class DataObserver extends DataSetObserver
    {
        @Override
        public final void onInvalidated()
        {
        }

        /**
         * Reloads the layout from the adapter, then rebuilds the kept cells, jumps the scroll to
         * the current page, lays out again, tells the adapter, and selects and focuses the
         * adapter's item. The figures must be read before updateVisibleViews, whose range depends
         * on pageSize, pageCount and currentPage.
         */
        @Override
        public final void onChanged()
        {
            PageTouchState scroller;

            // Fields map as they stand: rows from rows, columns from maxRows, pageSize from
            // columns.
            rows = ((PageLayoutBase)adapter).rows;
            columns = ((PageLayoutBase)adapter).maxRows;
            pageSize = ((PageLayoutBase)adapter).columns;
            pageCount = ((PageLayoutBase)adapter).pageCount;
            currentPage = ((PageLayoutBase)adapter).pageIndex;
            updateVisibleViews();
            scroller = RSGridView.this.scroller;
            scroller.start(getScrollX(), (getWidth() * currentPage - getScrollX()), false);
            requestLayout();
            invalidate();
            if (adapter != null)
            {
                adapter.swapPages(currentPage, pageCount);
            }
            // An itemIndex outside the kept range leaves the selection as it was.
            setVideoViewSelected(((PageLayoutBase)adapter).itemIndex);
            // Focus search starts from the selected cell after a reload.
            focusedView = selectedView;
        }
    }
}
