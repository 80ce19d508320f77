/*
 * Keeps two maps keyed by grid slot index, one from slot to camera channel and one from slot to
 * the preview controller of a live video view, and keeps them in step as pages change, slots move
 * and channels are dropped in. The pager registers a controller per slot in getPageView, and
 * swapPages recycles controllers off the visible page and starts previews on it. onPageScrolled
 * moves preview and sound focus to the chosen slot. Host state such as pending, muted, silent and
 * the page label lives on the AudioAlarmViewModel passed as callback.
 */
package app.device2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;

import app.support.AppPaths;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.RSDeviceEvent;
import com.dallatia.camviewplus.tv.ui.live.LiveVideoView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import solver.ArrayUtils;
import ui.pager.PageLayoutBase;

public final class LiveGridAdapter extends PageLayoutBase {

    /**
     * Keys are absolute slot indices, so page p with c columns owns keys c*p to c*p+c-1.
     * getPageView keeps each controller under a single key.
     */
    public final HashMap<Integer, LivePreviewController> viewModels = new HashMap<>();
    public final GridCallback callback;
    /**
     * Keys can have gaps, because unbinding and moving remove entries instead of shifting later
     * ones.
     */
    public Map<Integer, RSChannel> channels = new HashMap<>();

    /**
     * The last slot given to onPageScrolled that had a controller.
     */
    public int selectedIndex = 0;

    public final Context context;

    public LiveGridAdapter(FragmentActivity context, ArrayList<RSChannel> channelList, AudioAlarmViewModel callback) {
        LayoutInflater.from(context);
        this.context = context.getApplicationContext();

        // Channels take consecutive keys from 0 in list order.
        if (channelList.size() > 0) {
            for (int i = 0; i < channelList.size(); i++) {
                channels.put(i, channelList.get(i));
            }
        }

        String server = AppPaths.glidePath;
        // A value of 1 or 2 from ArrayUtils.decrement gives a four-slot grid, and any other value
        // gives single view.
        int deviceLevel = ArrayUtils.decrement(DallaTiaApplication.instance.deviceLevel);
        columns = deviceLevel == 1 || deviceLevel == 2 ? 4 : 1;
        // Remembered so that onPageSelected can go back to this grid size after leaving single
        // view.
        previousColumns = columns;
        applyGridSize(columns);
        this.callback = callback;
    }

    /**
     * Accepts null. Restores the controller's preview state and clears its channel, so it stops
     * showing the old stream.
     */
    public static void recycleViewModel(LivePreviewController viewModel) {
        if (viewModel == null) return;
        viewModel.restorePreviewState();
        viewModel.setChannel(null);
        viewModel.restorePreviewState();
        viewModel.setChannel(null);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void Event(RSDeviceEvent event) {
        int i = event.code;
        RSDevice d = (RSDevice) event.payload;
        // Only code 2 acts, removing the event's channel from the grid, and other codes are
        // ignored.
        if (i == 2) {
            RSChannel ch = (RSChannel) event.channel;
            unbindChannel(ch);
        }
    }

    @Override
    public final void onLayoutChanged(int position) {
        if (callback == null) return;
        // Position 1 turns pending on and any other position turns it off. The focused controller
        // only follows when the value actually changes, and silent is set at the same time.
        boolean bol = position == 1;
        AudioAlarmViewModel callback = (AudioAlarmViewModel) this.callback;
        if (callback.pending != bol) {
            callback.silent = true;
            callback.pending = bol;
            if (callback.channelItem.get() != null)
                callback.channelItem.get().setPreviewing(bol);
        }
    }

    @Override
    public final int computePageCount() {
        // Ceiling division with a minimum of one page: 10 channels with 4 columns gives (9/4)+1 =
        // 3, and no channels gives 1.
        return (channels == null || channels.isEmpty())
                ? 1 : ((channels.size() - 1) / columns) + 1;
    }

    // In single-view mode, skips to the nearest page whose channel is online.
    @Override
    public final int computeCount(boolean forward) {
        if (forward) {
            int index = pageIndex + 1;
            // In grid mode the next index is returned without checking pageCount.
            if (columns != 1) return index;
            // In single view page index equals slot key. From page 2 with slot 3 offline and slot
            // 4 online, this returns 4, and with none online the page stays put.
            for (; index < pageCount; index++) {
                RSChannel channel = channels.get(index);
                if (channel != null && channel.online.get()) return index;
            }
        } else {
            int index = pageIndex - 1;
            if (columns != 1) return index;
            for (; index >= 0; index--) {
                RSChannel channel = channels.get(index);
                if (channel != null && channel.online.get()) return index;
            }
        }
        return pageIndex;
    }

    @Override
    public final void reset() {
        if (callback == null) return;
        AudioAlarmViewModel callback = (AudioAlarmViewModel) this.callback;
        if (callback.channelItem.get() != null) {
            // Silent is cleared only when a controller has focus and pending is set.
            if (callback.pending && callback.silent) {
                callback.silent = false;
            }
        }
    }

    @Override
    public final boolean onDrag(int index, DragEvent event) {
        LivePreviewController viewModel = viewModels.get(index);
        // Any action other than a drop returns true, which under Android drag rules keeps this
        // view receiving the rest of the drag.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ClipData clipData = event.getClipData();
            if (clipData == null) return false;
            ClipDescription description = clipData.getDescription();
            if (description == null) return false;
            ClipData.Item clipItem = clipData.getItemAt(0);
            if (clipItem == null) return false;
            RSChannel channel;
            if ("channel".equals(description.getLabel())) {
                if (viewModel == null) return false;
                // Channel drops carry text "deviceId,channelId", so "12,3" looks up channel key 3
                // on device 12. Text that is not numeric makes Long.parseLong throw
                // NumberFormatException.
                String[] split = clipItem.getText().toString().split(",");
                if (split.length != 2) return false;
                long deviceId = Long.parseLong(split[0]);
                long channelId = Long.parseLong(split[1]);
                RSDevice device = DeviceRepository.INSTANCE.findDevice(deviceId);
                channel = device != null ? device.findChannelByPrimaryKey(channelId) : null;
                if (channel == null) return false;
                bindChannel(index, channel);
            } else if ("device".equals(description.getLabel())) {
                // Device drops carry only the device id, and no controller is needed because the
                // whole grid is replaced.
                long deviceId = Long.parseLong(clipItem.getText().toString());
                RSDevice device = DeviceRepository.INSTANCE.findDevice(deviceId);
                if (device == null) return false;
                // Offline channels are left out, and a device with none online leaves the grid
                // unchanged.
                ArrayList<RSChannel> channels = new ArrayList<>();
                for (RSChannel ch : device.channels) {
                    if (ch.online.get()) {
                        channels.add(ch);
                    }
                }
                if (channels.size() <= 0) return false;
                setChannels(channels);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onPageSelected(int index) {
        LivePreviewController viewModel = viewModels.get(index);
        // Only a slot with a bound channel toggles the layout: single view goes back to the
        // remembered size, and a grid zooms to single view.
        if (viewModel == null || viewModel.channel == null) return;
        setSpanCount(columns == 1 ? previousColumns : 1);
    }

    @Override
    public final void onPageScrolled(int mode) {
        // itemIndex updates even when no controller exists for the slot, but focus only moves when
        // one does.
        itemIndex = mode;
        LivePreviewController holderDest = viewModels.get(mode);
        if (holderDest == null) return;
        selectedIndex = mode;
        if (callback != null) {
            AudioAlarmViewModel host = (AudioAlarmViewModel) callback;
            ObservableField<LivePreviewController> holder = host.channelItem;
            if (holder.get() != null) {
                // The old holder loses preview and sound before focus moves. The new one previews
                // per pending and plays sound unless muted is set.
                holder.get().reopenPending = false;
                holder.get().setPreviewing(false);
                holder.get().setSound(false);
            }
            holder.set(holderDest);
            holder.get().reopenPending = true;
            holder.get().setPreviewing(host.pending);
            holder.get().setSound(!host.muted);
        }
    }

    @Override
    public final void onPageMoved(int from, int to) {
        // Swaps both maps between the two slots. An empty side removes the other key rather than
        // storing null, so moving slot 0 to an empty slot 5 leaves key 0 absent. mode is then set
        // to each controller's new key.
        RSChannel ch1 = channels.get(from);
        RSChannel ch2 = channels.get(to);
        LivePreviewController viewModel1 = viewModels.get(from);
        LivePreviewController viewModel2 = viewModels.get(to);
        if (ch1 != null) channels.put(to, ch1);
        else channels.remove(to);
        if (ch2 != null) channels.put(from, ch2);
        else channels.remove(from);
        if (viewModel1 != null) viewModels.put(to, viewModel1);
        else viewModels.remove(to);
        if (viewModel2 != null) viewModels.put(from, viewModel2);
        else viewModels.remove(from);
        if (viewModel1 != null) viewModel1.mode = to;
        if (viewModel2 != null) viewModel2.mode = from;
    }

    @Override
    public final View getPageView(int mode, View page) {
        LivePreviewController viewModel;
        // A null page means a new LiveVideoView, and otherwise the recycled view's controller is
        // reused.
        if (page == null) {
            LiveVideoView parent = new LiveVideoView(context);
            page = parent;
            viewModel = parent.getVideoViewModel();
        } else {
            LiveVideoView parent = (LiveVideoView) page;
            viewModel = parent.getVideoViewModel();
        }
        viewModel.mode = mode;

        // Identity search for the key this controller is currently stored under.
        int position = -1;
        for (Map.Entry<Integer, LivePreviewController> entry : viewModels.entrySet()) {
            int key = entry.getKey();
            LivePreviewController value = entry.getValue();
            if (viewModel == value) {
                position = key;
                break;
            }
        }

        // A recycled view now showing another slot is re-keyed, so the same controller never sits
        // under two keys.
        if (position != mode) {
            if (position != -1) viewModels.remove(position);
            viewModels.put(mode, viewModel);
        }
        return page;
    }

    @Override
    public final void onPageRemoved(int index) {
        LivePreviewController viewModel = viewModels.get(index);
    }

    @Override
    public final void swapPages(int index, int count) {
        pageIndex = index;
        pageCount = count;

        // First pass recycles controllers outside the visible range: with 4 columns and index 1,
        // keys 4 to 7 are kept and all others are recycled.
        for (Map.Entry<Integer, LivePreviewController> entry : viewModels.entrySet()) {
            int key = entry.getKey();
            LivePreviewController viewModel = entry.getValue();
            if (key >= (columns * pageIndex) && key < (columns * (pageIndex + 1)))
                continue;
            recycleViewModel(viewModel);
        }

        // Second pass binds visible slots. A controller already holding the same channel instance
        // keeps its running stream, and a different or missing channel is recycled and then
        // rebound.
        for (Map.Entry<Integer, LivePreviewController> entry : viewModels.entrySet()) {
            int key = entry.getKey();
            LivePreviewController viewModel = entry.getValue();
            if (key < (columns * pageIndex) || key >= (columns * (pageIndex + 1)))
                continue;
            RSChannel boundChannel = viewModel.channel;
            RSChannel channel = channels.get(key);
            if (boundChannel != null) {
                if (boundChannel != channel) {
                    recycleViewModel(viewModel);

                    if (channel == null)
                        continue;

                    viewModel.setChannel(channel);
                    viewModel.startPreview();
                }
            } else {
                if (channel == null) continue;
                viewModel.setChannel(channel);
                viewModel.startPreview();
            }
        }

        if (callback != null) {
            AudioAlarmViewModel host = (AudioAlarmViewModel) callback;
            // The label is one-based: index 0 of 3 pages shows "1/3".
            String no = index + 1 + "/" + count;
            host.pageLabel.set(no);
        }
    }


    public final int indexOfChannel(RSChannel channel) {
        // Compares by identity and returns the first matching key, or -1 if the channel is not
        // placed.
        for (Map.Entry<Integer, RSChannel> entry : channels.entrySet()) {
            if (entry.getValue() == channel) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public final void bindChannel(int index, RSChannel channel) {
        LivePreviewController viewModel = (LivePreviewController) viewModels.get(index);
        if (viewModel == null) return;
        RSChannel oldChannel = viewModel.channel;
        // A channel already placed elsewhere is removed from that slot and its controller cleared,
        // so each channel occupies at most one slot.
        int k = indexOfChannel(channel);
        if (k != -1) {
            LivePreviewController previous = viewModels.get(k);
            channels.remove(k);
            if (previous != null) {
                previous.setChannel(null);
            }
        }

        // The previous channel's stream is torn down only when that channel is checked.
        if (oldChannel != null) {
            if (oldChannel.checked.get()) {
                Log.d("LiveGridAdapter", "oldChannel is not null");
                recycleViewModel(viewModel);
                channels.remove(index);
            }
        }

        // Single view previews at once, while grid slots keep their previewing flag.
        if (columns == 1) viewModel.setPreviewing(true);
        viewModel.setChannel(channel);
        viewModel.startPreview();
        // Stored under the controller's mode, which getPageView and onPageMoved keep equal to its
        // map key.
        channels.put(viewModel.mode, channel);
    }

    public final void unbindChannel(RSChannel channel) {
        int index = indexOfChannel(channel);
        if (index == -1) return;
        // The controller is recycled only for checked channels, but the slot entry is removed
        // either way.
        if (channel.checked.get()) {
            LivePreviewController vm = viewModels.get(index);
            if (vm == null) return;
            recycleViewModel(vm);
        }
        channels.remove(index);
    }

    public final void setChannels(List<RSChannel> channels) {
        // An empty list keeps the current grid.
        if (channels.size() == 0) return;
        resetAllViewModels();
        this.channels.clear();
        for (int i = 0; i < channels.size(); i++) {
            this.channels.put(i, channels.get(i));
        }

        String server = AppPaths.glidePath;
        // Grid size from channel count: 1 gives 1, 2 to 4 give 4, 5 to 6 give 6, 7 to 9 give 9,
        // and more give 16, so 7 channels use a 9-slot grid.
        int columns2 = channels.size() > 9 ? 16 : channels.size() > 6 ? 9 : channels.size() > 4 ? 6 : channels.size() > 1 ? 4 : 1;

        // Returns to the first page before the layout is rebuilt.
        pageIndex = 0;
        itemIndex = 0;
        setSpanCount(columns2);
    }

    public final void setSpanCount(int columns) {
        // The requested count goes through AppPaths.limitStreamCount before being applied with
        // setPage.
        this.setPage(AppPaths.limitStreamCount(columns));
    }

    public final void resetAllViewModels() {
        // Clears every controller but leaves the channels map for the caller to rebuild.
        for (LivePreviewController viewModel : viewModels.values()) {
            viewModel.restorePreviewState();
            viewModel.setChannel(null);
        }
    }

}
