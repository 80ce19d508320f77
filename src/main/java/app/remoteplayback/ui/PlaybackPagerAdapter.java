/*
 * Keeps a grid of remote-playback cells with one PlaybackViewModel per grid index, and drives them
 * page by page. getPageView creates or reuses a RemotePlaybackVideoView, stores its view model
 * under the cell index and hooks an EndListenerImpl onto it. swapPages saves the play position of
 * cells outside the new page into channelInfos, then bindPage opens the stored channel for each
 * idle cell on the page. onPageScrolled hands the owning PlaybackFragment's controller to the
 * focused cell, moving the fragment's time and navigation callbacks onto it and stopping the
 * previous cell. A cell with no channelInfos entry is left unbound.
 */
package app.remoteplayback.ui;

import android.content.Context;
import android.util.ArrayMap;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.ui.remoteplayback.RemotePlaybackVideoView;

import java.util.Map;

import app.playback.DaySearchParams;
import app.playback.PlaybackSession;
import app.playback.PlaybackManager;
import app.playback2.PlaybackListBinder;
import app.prefs.SharedPrefs;
import app.support.AppPaths;
import solver.ArrayUtils;
import ui.pager.PageLayoutBase;

public final class PlaybackPagerAdapter extends PageLayoutBase {
    public final Context appContext;
    public final PagerHost host;
    public PagerListener listener;
    /**
     * Maps each grid cell index to the view model of the view shown there; getPageView keeps one
     * key per model by dropping a model's old index when its view is reused.
     */
    public final ArrayMap<Integer, PlaybackViewModel> viewModels = new ArrayMap<>();
    /**
     * Channel and saved play position per cell index; swapPages and syncPlaybackInfo write the
     * current time text back here, and bindPage reads it to open a cell.
     */
    public final ArrayMap<Integer, DaySearchParams> channelInfos = new ArrayMap<>();
    /**
     * When labelEnabled is set, bindPage opens cells with labelText as start position, or with the
     * cell's saved time text when labelText is null.
     */
    public boolean labelEnabled;
    public String labelText;

    @Override
    public void setPage(int pageIndex) {
        // The requested value passes through AppPaths.limitStreamCount before the base class
        // applies it.
        super.setPage(AppPaths.limitStreamCount(pageIndex));
    }

    public interface PagerListener {
    }

    public AllEndedListener allEndedListener;

    /**
     * Told when every cell of the grid has played its record to the end.
     */
    public interface AllEndedListener {
    }

    public static final class EndListenerImpl implements PlaybackViewModel.EndListener {
        public final PlaybackPagerAdapter owner;

        public EndListenerImpl(PlaybackPagerAdapter owner) {
            // getPageView sets a fresh instance bound to this adapter on the model of every view
            // it returns.
            this.owner = owner;
        }
    }

    public PlaybackPagerAdapter(Context context, PagerHost host) {
        LayoutInflater.from(context);
        this.appContext = context.getApplicationContext();
        this.host = host;

        // The starting cell count comes from the application's device level: a decremented level
        // of 1 or 2 gives 4 cells, any other value gives 1. columns and previousColumns both start
        // at that count, so onPageSelected can toggle back to it.
        int level = ArrayUtils.decrement(DallaTiaApplication.instance.deviceLevel);
        int count = (level == 1 || level == 2) ? 4 : 1;
        this.previousColumns = columns = count;
        applyGridSize(count);
    }

    @Override
    public int computeCount(boolean startup) {
        // Steps one index forward while starting up and one back otherwise, e.g. pageIndex 2 gives
        // 3 or 1.
        return startup ? pageIndex + 1 : pageIndex - 1;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean onDrag(int index, DragEvent event) {
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // Toggles between one cell and previousColumns cells: with previousColumns 4, columns 4
        // leads to setPage(1) and columns 1 leads to setPage(4).
        setPage(columns == 1 ? previousColumns : 1);
    }

    @Override
    public void onPageScrolled(int index) {
        // itemIndex is updated before the lookup, so it moves even when that index has no model
        // yet.
        itemIndex = index;

        PlaybackViewModel model = viewModels.get(index);
        if (model == null) return;

        if (host != null) {
            PlaybackFragment screen = (PlaybackFragment) host;
            PlaybackViewModel current = screen.controller;
            // Work is done only when focus moves to another cell; refocusing the current
            // controller's model changes nothing.
            if (current != model) {
                if (current != null) {
                    // The old controller is detached first: clearing its callbacks stops it from
                    // driving the fragment, and stopPlayback marks it inactive and closes its
                    // sound.
                    current.navigator = null;
                    current.callback = null;
                    current.stopPlayback();
                }

                screen.controller = model;
                PlaybackListBinder binder = screen.presenter;

                // The configOpenAudio preference is read on every focus change: when set,
                // startPlayback opens the new cell's sound, otherwise stopPlayback closes it.
                if (SharedPrefs.getBooleanPref(DallaTiaApplication.instance, "configOpenAudio", false)) {
                    model.startPlayback();
                } else {
                    model.stopPlayback();
                }

                // The presenter's view is cast to PlaybackFragment, so it has to be that fragment
                // or null.
                Object menuHost = binder.view;
                if (menuHost != null) {
                    ((PlaybackFragment) menuHost).refreshMenu();
                }

                // controller is read back (it is the model set above) and gets the fragment's time
                // and navigation callbacks before the time bar and menu are redrawn.
                current = screen.controller;
                current.callback = new PlaybackTimeListener(screen);
                current.navigator = new PlaybackCallback(screen);

                screen.updateTimeBar();
                screen.refreshMenu();
            }
        }
    }

    @Override
    public void onPageMoved(int start, int end) {
    }

    @Override
    public void onPageRemoved(int index) {
    }

    @Override
    public View getPageView(int index, View recycled) {
        if (recycled == null) {
            // A new view brings its own view model, which is stored under this index.
            RemotePlaybackVideoView videoView = new RemotePlaybackVideoView(appContext);
            recycled = videoView;
            viewModels.put(index, videoView.getVideoViewModel());
        } else {
            RemotePlaybackVideoView videoView = (RemotePlaybackVideoView) recycled;
            PlaybackViewModel model = videoView.getVideoViewModel();
            // A view reused for another cell leaves its old index and that cell's channel behind
            int old = viewModels.indexOfValue(model);
            if (old >= 0 && viewModels.keyAt(old) != index) {
                viewModels.removeAt(old);
                // Clearing the item makes bindPage take the channel from channelInfos for the new
                // index instead of reopening the old cell's channel.
                model.playbackInfo.item = null;
            }
            viewModels.put(index, model);
        }
        // Each call replaces the model's end listener with a fresh one bound to this adapter.
        viewModels.get(index).endListener = new EndListenerImpl(this);
        return recycled;
    }

    @Override
    public void onLayoutChanged(int oldMode) {
    }

    @Override
    public int computePageCount() {
        // Pages needed for every channel, rounded up: with 4 columns, 9 channels give 1 + 8/4 = 3
        // pages; an empty map still yields one page.
        if (channelInfos == null || channelInfos.isEmpty()) return 1;
        return 1 + (channelInfos.size() - 1) / columns;
    }

    @Override
    public void swapPages(int newPage, int maxPages) {
        pageIndex = newPage;
        pageCount = maxPages;
        // Cells outside [newPage*columns, (newPage+1)*columns) that hold a channel save their time
        // text into channelInfos and are reset, so they can resume there later. With 4 columns and
        // newPage 1, cells 4 to 7 stay and all others are saved.
        int startIndex = pageIndex * columns;
        int endIndex = (pageIndex + 1) * columns;
        for (Map.Entry<Integer, PlaybackViewModel> entry : viewModels.entrySet()) {
            int index = entry.getKey();
            if (index < startIndex || index >= endIndex) {
                PlaybackViewModel model = entry.getValue();
                if (model == null) continue;
                DaySearchParams params = model.playbackInfo.item;
                if (params == null) continue;
                DaySearchParams info = channelInfos.get(index);
                if (info == null) continue;
                info.timeText = params.timeText;
                model.saveTimeAndReset();
            }
        }
        bindPage(newPage);
        // The indicator counts pages from 1, e.g. newPage 0 of 3 reads "1/3".
        if (host != null) {
            ((PlaybackFragment) host).indicator.setText(String.format("%d/%d", 1 + newPage, maxPages));
        }
    }

    /**
     * Opens the channel of each cell in the page range that is not already playing and has a
     * channelInfos entry. A cell's own item wins over the stored entry, so a reused view keeps its
     * channel unless getPageView cleared it.
     */
    public void bindPage(int page) {
        int start = columns * page;
        int end = columns * (page + 1);

        for (Map.Entry<Integer, PlaybackViewModel> entry : viewModels.entrySet()) {
            int index = entry.getKey();
            int pos = index;
            if (pos < start || pos >= end) continue;

            PlaybackViewModel model = entry.getValue();
            if (model == null) continue;
            PlaybackManager pm = model.playback;
            // Cells whose manager reports playing are left alone, so binding the same page again
            // does not restart them.
            if (pm == null ? false : pm.isPlaying()) continue;

            DaySearchParams info = this.channelInfos.get(index);
            if (info == null) continue;

            PlaybackSession playbackItem = model.playbackInfo;
            DaySearchParams params = playbackItem.item;
            DaySearchParams newParams = (params == null) ? info : params;

            boolean showLabel = labelEnabled;
            PlaybackViewModel.PlaybackListener listener = emptyCallback;

            // With labels on, the copy gets the label as start position and hasStartPosition true.
            // Otherwise the saved time text is written onto the source, which is the channelInfos
            // entry itself when the cell had no item, and the copy has no start position.
            if (showLabel) {
                String label = (labelText == null) ? info.timeText : labelText;
                playbackItem.item = PlaybackViewModel.copyPlaybackInfo(newParams, label, true);
                model.openChannel(listener);
            } else {
                newParams.timeText = info.timeText;
                playbackItem.item = PlaybackViewModel.copyPlaybackInfo(newParams, null, false);
                model.openChannel(listener);
            }
        }
    }

    /**
     * Saves every cell's current time text into channelInfos and resets the cell, whatever page it
     * is on; cells with no item or no stored entry are skipped. Unlike swapPages, nothing is bound
     * afterwards.
     */
    public void syncPlaybackInfo() {
        for (Map.Entry<Integer, PlaybackViewModel> entry : viewModels.entrySet()) {
            PlaybackViewModel model = entry.getValue();
            Integer index = entry.getKey();
            if (model == null) continue;
            PlaybackSession playbackItem = model.playbackInfo;
            DaySearchParams params = playbackItem.item;
            if (params == null) continue;
            DaySearchParams info = this.channelInfos.get(index);
            if (info == null) continue;
            info.timeText = params.timeText;
            model.saveTimeAndReset();
        }
    }

    /**
     * No-op listener passed to every openChannel call made by bindPage.
     */
    public final PlaybackViewModel.PlaybackListener emptyCallback = new PlaybackViewModel.PlaybackListener() {
    };
}
