/*
 * Shows the devices and their channels as a two-level selectable menu for remote playback, and
 * starts a month search in the settings fragment whenever the selection changes. getMenuItems
 * turns the devices list into a tree of device items with channel children and stores it in items.
 * onMenuItemClicked toggles selection on online devices or channels, then notifySelectionChanged
 * collects the chosen channels through getSelectedChannels and passes them, with the calendar's
 * shown year and month, to the presenter of the callback. devices and callback are set from
 * outside: with devices null the menu is empty, and with callback null no search runs. onResume
 * repeats the search, and a one-shot layout listener sizes the menu to half the view width.
 */
package com.dallatia.camviewplus.tv.ui.remoteplayback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.adapter.BaseMenuFragment;
import app.adapter.MenuItem2;
import app.adapter.MenuItemAdapter;
import playbackmenu.PlaybackMenuItem;
import app.remoteplayback.ui.ChannelItemViewModel;
import contract.DeviceSelectionListener;
import app.remoteplayback.ui.DeviceItemViewModel;
import playbackmenu.DeviceMenuAdapter;
import androidx.core.content.ContextCompat;

public class PlaybackDeviceFragment extends BaseMenuFragment implements PlaybackMenuItem.MenuItemListener {
    /**
     * Receives selection changes; notifySelectionChanged casts it to PlaybackSettingFragment, so
     * any other implementation would fail that cast.
     */
    public DeviceSelectionListener callback;
    /**
     * Source for getMenuItems; null entries are skipped.
     */
    public List<RSDevice> devices;
    /**
     * Tree built by the latest getMenuItems call and read by getSelectedChannels; it stays null
     * until the menu is built.
     */
    public ArrayList<MenuItem2> items;

    @Override
    public final String getFragmentTag() {
        return "DeviceViewFragment";
    }

    @Override
    public final MenuItemAdapter createAdapter() {
        // The adapter starts with an empty list and receives this fragment as its listener.
        return new DeviceMenuAdapter<>(new ArrayList<>(), R.layout.view_devicemenu, this);
    }

    @Override
    public final List<MenuItem2> getMenuItems() {
        // Each call builds new item objects and replaces the earlier tree; a null or empty devices
        // list gives an empty menu.
        this.items = new ArrayList<>();
        if (this.devices != null && !this.devices.isEmpty()) {
            for (RSDevice device : this.devices) {
                if (device != null) {
                    PlaybackMenuItem deviceItem = new DeviceItemViewModel(device, this);
                    List<RSChannel> channels = device.channels;
                    if (channels != null) {
                        for (RSChannel channel : channels) {
                            if (channel != null) {
                                ChannelItemViewModel channelItemViewModel = new ChannelItemViewModel(channel, this);
                                // The parent link lets a channel click refresh its device item
                                // through updateSelectionState.
                                channelItemViewModel.parent = deviceItem;
                                deviceItem.addSubItem(channelItemViewModel);
                            }
                        }
                    }
                    // A device whose channels list is null is still listed, with no sub items.
                    this.items.add(deviceItem);
                }
            }
        }
        return this.items;
    }

    @Override
    public final void onMenuItemClicked(MenuItem2 item) {
        // Level 0 items are treated as DeviceItemViewModel and level 1 items as
        // ChannelItemViewModel, matching how getMenuItems builds the tree.
        if (item.level == 0) {
            DeviceItemViewModel itemViewModel = (DeviceItemViewModel) item;
            // An offline device can't be toggled: a toast is shown and the method returns before
            // any search.
            if (itemViewModel.device.online.get()) {
                // A selected device is cleared and an unselected one selected, through
                // setSelectedRecursive.
                if (itemViewModel.selectedObservable.get().booleanValue()) {
                    itemViewModel.setSelectedRecursive(false);
                } else {
                    itemViewModel.setSelectedRecursive(true);
                }
            } else {
                ToastUtils.showShort(getString(R.string.PLAYBACK_DEVICE_OFFLINE));
                return;
            }
        } else if (item.level != 1) {
            return;
        } else {
            ChannelItemViewModel channelItem = (ChannelItemViewModel) item;
            // A channel's online state is read from its device, so channels of an offline device
            // are refused too.
            if (channelItem.channel.device.online.get()) {
                if (channelItem.selectedObservable.get().booleanValue()) {
                    channelItem.setSelectedRecursive(false);
                } else {
                    channelItem.setSelectedRecursive(true);
                }
                MenuItem2 parent = channelItem.parent;
                if (parent != null) {
                    // Refreshes the device item from its children; getSelectedChannels only
                    // descends into devices whose anySelectedObservable is true.
                    parent.updateSelectionState();
                }
            } else {
                ToastUtils.showShort(R.string.PLAYBACK_DEVICE_OFFLINE);
                return;
            }
        }
        // Reached only after a toggle was made, so every accepted click starts a new month search.
        notifySelectionChanged();
    }

    public final void notifySelectionChanged() {
        DeviceSelectionListener callback = this.callback;
        if (callback != null) {
            List<RSChannel> channels = getSelectedChannels();
            PlaybackSettingFragment fragment = (PlaybackSettingFragment) callback;
            fragment.selectedMonths = 0;
            // Month shown in the calendar, as year-month
            String month = String.format(Locale.getDefault(), "%d-%02d", Integer.valueOf(fragment.calendarLayout.getYear()),
                    Integer.valueOf(fragment.calendarLayout.getMonth()));
            // The month is zero-padded to two digits, so month 3 is written as 03; an empty
            // channel list is passed on unchanged.
            fragment.presenter.searchMonth(month, channels);
        }
    }

    public final List<RSChannel> getSelectedChannels() {
        // Before getMenuItems has run, or when it found no devices, an empty immutable list is
        // returned.
        if (this.items == null || this.items.isEmpty()) {
            return Collections.emptyList();
        }
        List<RSChannel> result = new ArrayList<>();
        for (MenuItem2 item : this.items) {
            // Devices with nothing selected are skipped without looking at their channels.
            if (item == null || item.level != 0 || !item.anySelectedObservable.get().booleanValue()) {
                continue;
            }
            List<MenuItem2> subItems = ((DeviceItemViewModel) item).subItems;
            if (subItems != null && !subItems.isEmpty()) {
                for (MenuItem2 subItem : subItems) {
                    // Only selected level-1 sub items are collected, so the result follows device
                    // order, then channel order within each device.
                    if (subItem == null || 1 != subItem.level || !subItem.selectedObservable.get().booleanValue()) {
                        continue;
                    }
                    result.add(((ChannelItemViewModel) subItem).channel);
                }
            }
        }
        return result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the search on each resume so the calendar matches the current selection.
        notifySelectionChanged();
    }

    @Override
    public final void onMenuChanged() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final View rootView = view;
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver vto = view.getViewTreeObserver();
        // Waiting for a layout pass lets getWidth return the measured width instead of 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a root 1280 pixels wide gives a menu 640 pixels wide.
                PlaybackDeviceFragment.this.setMenuWidth(rootView.getWidth() / 2);
                // getContext is null while the fragment is detached, and the color step is skipped
                // then.
                if (PlaybackDeviceFragment.this.getContext() != null) {
                    PlaybackDeviceFragment.this.backgroundColor = ContextCompat.getColor(PlaybackDeviceFragment.this.getContext(), R.color.transparent);
                    if (!(PlaybackDeviceFragment.this.recyclerView == null || PlaybackDeviceFragment.this.backgroundColor == -1)) {
                        PlaybackDeviceFragment.this.recyclerView.setBackgroundColor(PlaybackDeviceFragment.this.backgroundColor);
                    }
                }
                // Removing the listener makes this run once; otherwise every later layout pass
                // would reset the width and color.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
