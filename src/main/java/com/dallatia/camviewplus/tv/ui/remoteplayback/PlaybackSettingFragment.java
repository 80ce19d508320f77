/*
 * Builds the remote-playback setup screen, which hosts a device and channel picker child fragment
 * next to a calendar. The user changes the calendar's year and month through picker dialogs,
 * bulk-selects or inverts device selections, and then hands the chosen channels to a playback
 * child of the remote-playback host. onClick relies on presenter, created in initView, and on
 * deviceViewFragment, installed in initData. addMonthFlags ORs bits into selectedMonths, and that
 * set drives both the calendar marks and whether the start button is enabled.
 */
package com.dallatia.camviewplus.tv.ui.remoteplayback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.uisdk.calendar.CalendarLayout;

import java.util.ArrayList;
import java.util.List;

import contract.DeviceSelectionListener;
import contract.MonthSearchView;

import app.adapter.MenuItem2;
import app.playback2.MonthSearchManager;
import app.remoteplayback.ui.DeviceItemViewModel;
import app.remoteplayback.ui.PlaybackChildFragment;
import app.remoteplayback.ui.PlaybackFragment;
import app.remoteplayback.ui.PlaybackFragmentListener;
import playback.PlaybackSettingListener;
import app.remoteplayback.ui.RemotePlaybackFragment;

import dialog.NumberPickerDialog;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class PlaybackSettingFragment extends PlaybackChildFragment implements MonthSearchView,DeviceSelectionListener, CalendarLayout.OnCalendarListener,PlaybackSettingListener {

    /**
     * Set in initData. The selection buttons and start play read its items and selected channels.
     */
    public PlaybackDeviceFragment deviceViewFragment;
    public MonthSearchManager presenter;
    /**
     * A bit set passed to calendarLayout.setMonthData. It starts at zero, and zero disables the
     * start button when addMonthFlags runs.
     */
    public int selectedMonths;
    /**
     * Start play reads this field from the presenter's fragment, casts it to
     * RemotePlaybackFragment, and does nothing when it is null.
     */
    public PlaybackFragmentListener playbackHost;

    @BindView(R.id.calendar)
    CalendarLayout calendarLayout;
    @BindView(R.id.calendar_year)
    TextView calendarYear;
    @BindView(R.id.calendar_month)
    TextView calendarMonth;

    @BindView(R.id.frame_device)
    FrameLayout frameDevice;
    @BindView(R.id.tv_startplay)
    TextView tvStartPlay;
    /**
     * Holds the Butter Knife binding from onCreateView. onDestroyView unbinds it, after which the
     * bound view fields are null.
     */
    public Unbinder unbinder;
    /**
     * Must be non-empty for start play to proceed, and is passed on as the playback fragment's
     * channelKey.
     */
    public String deviceId;

    /**
     * All five ids reach this method through the debounced listeners set by the generated binding
     * class.
     */
    @OnClick({R.id.calendar_year, R.id.calendar_month, R.id.tv_selected_all, R.id.tv_inverse_selection, R.id.tv_startplay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendar_year:// 设置年
                // The dialog is 30% of the screen width. Its picker starts at the calendar's
                // current year, and a picked year keeps the current month.
                NumberPickerDialog yearDialog = new NumberPickerDialog(getContext(), (int) (ScreenUtils.getScreenWidth() * 0.3f));
                NumberPicker picker0 = yearDialog.picker;
                picker0.setMinValue(1900);
                picker0.setMaxValue(2100);
                picker0.setValue(calendarLayout.getYear());

                View anchor = getView();
                NumberPickerDialog.OnPickListener yearListener = new NumberPickerDialog.OnPickListener() {
                    @Override
                    public final void onPicked(int value) {
                        int m = calendarLayout.getMonth();
                        // Both calendar pages get the same year and month so the shown page and
                        // the hidden page stay in step. Cancelling leaves the calendar unchanged.
                        calendarLayout.currentView.setYearMonth(value, m);
                        calendarLayout.hiddenView.setYearMonth(value, m);
                        yearDialog.dismiss();
                    }

                    @Override
                    public final void onCancel() {
                    }
                };
                yearDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                // The listener is attached right after showing, and focus goes to the picker so
                // the D-pad changes its value at once.
                yearDialog.onPickListener = yearListener;
                picker0.requestFocus();
                break;
            case R.id.calendar_month:// 设置月
                // Follows the same flow as the year dialog with a picker from 1 to 12. A picked
                // month keeps the current year.
                NumberPickerDialog monthDialog = new NumberPickerDialog(getContext(),(int) (ScreenUtils.getScreenWidth() * 0.3f));
                NumberPicker picker1 = monthDialog.picker;
                picker1.setMinValue(1);
                picker1.setMaxValue(12);
                picker1.setValue(calendarLayout.getMonth());

                View anchor1 = getView();
                NumberPickerDialog.OnPickListener monthListener = new NumberPickerDialog.OnPickListener() {
                    @Override
                    public final void onPicked(int value) {
                        int year = calendarLayout.getYear();
                        calendarLayout.currentView.setYearMonth(year, value);
                        calendarLayout.hiddenView.setYearMonth(year, value);
                        monthDialog.dismiss();
                    }

                    @Override
                    public final void onCancel() {
                    }
                };
                monthDialog.showAtLocation(anchor1, Gravity.CENTER, 0, 0);
                monthDialog.onPickListener = monthListener;
                picker1.requestFocus();
                break;
            case R.id.tv_selected_all:
                ArrayList<MenuItem2> allItems = deviceViewFragment.items;
                if (allItems != null && !allItems.isEmpty()) {
                    for (MenuItem2 item : allItems) {
                        // only top-level items whose device is enabled
                        if (item == null || item.level != 0 || !((DeviceItemViewModel) item).device.online.get()) {
                            continue;
                        }
                        // setSelectedRecursive(true) is applied to each row that passed the
                        // filter, so rows already selected stay selected. The cast requires
                        // top-level rows to be DeviceItemViewModel.
                        item.setSelectedRecursive(true);
                    }
                }
                // The search key is the year, a hyphen and a two-digit month, so month 3 becomes
                // 03. The presenter searches it for all channels now selected.
                String date2 = String.format("%d-%02d", calendarLayout.getYear(), calendarLayout.getMonth());
                presenter.searchMonth(date2, deviceViewFragment.getSelectedChannels());
                break;
            case R.id.tv_inverse_selection:
                ArrayList<MenuItem2> inverseItems = deviceViewFragment.items;
                if (inverseItems != null && !inverseItems.isEmpty()) {
                    for (MenuItem2 item : inverseItems) {
                        // only top-level items whose device is enabled
                        if (item == null || item.level != 0 || !((DeviceItemViewModel) item).device.online.get()) {
                            continue;
                        }
                        // Each qualifying row takes the opposite of its current selectedObservable
                        // value, so a selected device becomes unselected and an unselected one
                        // becomes selected.
                        item.setSelectedRecursive(!item.selectedObservable.get());
                    }
                }
                // selectedMonths is zeroed before the search so later flags build on an empty set.
                // The calendar and button are not redrawn until addMonthFlags runs.
                selectedMonths = 0;
                String date1 = String.format("%d-%02d", calendarLayout.getYear(), calendarLayout.getMonth());
                presenter.searchMonth(date1, deviceViewFragment.getSelectedChannels());
                break;
            case R.id.tv_startplay:
                // Playback needs at least one selected channel and a non-empty deviceId. Failing
                // either shows PLAYBACK_PLAY_FAILED, while a null host ends without a message.
                List<RSChannel> channels = deviceViewFragment.getSelectedChannels();
                String playDeviceId = deviceId;
                MonthSearchView searchView = presenter.settingFragment;
                if (channels != null && !channels.isEmpty() && !TextUtils.isEmpty(playDeviceId)) {
                    // The presenter's view is cast back to this fragment type to reach
                    // playbackHost.
                    PlaybackSettingFragment settingFragment = (PlaybackSettingFragment) searchView;
                    PlaybackFragmentListener host = settingFragment.playbackHost;
                    if (host != null) {
                        // This fragment is hidden. The host's child tagged PlaybackFragment is
                        // reused when present, otherwise it is created and added to
                        // frame_playback. Either way it gets the channels, the device key and
                        // pendingLoad = true.
                        FragmentUtils.hide(settingFragment);
                        RemotePlaybackFragment remoteFragment = (RemotePlaybackFragment) settingFragment.playbackHost;
                        PlaybackFragment playbackFragment = (PlaybackFragment) remoteFragment.findChildFragment("PlaybackFragment");
                        if (playbackFragment == null) {
                            playbackFragment = new PlaybackFragment();
                            playbackFragment.menu = remoteFragment;
                            playbackFragment.channels = channels;
                            playbackFragment.channelKey = playDeviceId;
                            playbackFragment.pendingLoad = true;
                            FragmentUtils.add(remoteFragment.getChildFragmentManager(), playbackFragment, R.id.frame_playback, "PlaybackFragment", false, true);
                        } else {
                            playbackFragment.channels = channels;
                            playbackFragment.channelKey = playDeviceId;
                            playbackFragment.pendingLoad = true;
                            FragmentUtils.show(playbackFragment);
                        }
                        // The host records the shown playback fragment as its current menu.
                        remoteFragment.currentMenu = playbackFragment;
                    }
                    break;
                }
                ToastUtils.showShort(R.string.PLAYBACK_PLAY_FAILED);
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Butter Knife binds the annotated fields and click handlers to this inflated view.
        View view = inflater.inflate(R.layout.fragment_playbacksetting, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, and a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public final void initView() {
        super.initView();
        // presenter is created here with this fragment as its view. onClick uses it, so clicks
        // must not arrive before initView has run.
        presenter = new MonthSearchManager(this);

        // The calendar starts from the current selectedMonths bits, and the labels show its
        // initial year and month.
        calendarLayout.setMonthData(selectedMonths);
        calendarLayout.setOnCalendarListener(this);
        calendarYear.setText(String.format("%d", calendarLayout.getYear()));
        calendarMonth.setText(String.format("%d", calendarLayout.getMonth()));
    }

    @Override
    public final void initData() {
        super.initData();
        // listener and fragment both refer to this fragment; the cast only changes the declared
        // type.
        DeviceSelectionListener listener = this;
        List<RSDevice> devices = DeviceRepository.INSTANCE.devices;
        PlaybackSettingFragment fragment = (PlaybackSettingFragment) listener;
        PlaybackDeviceFragment deviceFragment = new PlaybackDeviceFragment();
        Bundle args = new Bundle();
        // The child device list opens with its sub-menus expanded.
        args.putBoolean("auto_expand_submenu", true);
        deviceFragment.setArguments(args);
        fragment.deviceViewFragment = deviceFragment;
        // The device list comes from the shared DeviceRepository, and this fragment becomes the
        // child's callback.
        deviceFragment.devices = devices;
        deviceFragment.callback = fragment;
        FragmentUtils.replace(fragment.getChildFragmentManager(), fragment.deviceViewFragment, R.id.frame_device, "DeviceViewFragment", false);
    }

    /**
     * ORs in new month bits, so 0b0101 with 0b0010 gives 0b0111. The start button is enabled only
     * while any bit is set, and the calendar redraws from the whole set.
     */
    public final void addMonthFlags(int flags) {
        selectedMonths = selectedMonths | flags;
        tvStartPlay.setEnabled(selectedMonths != 0);
        calendarLayout.setMonthData(selectedMonths);
    }

    /**
     * The labels show plain numbers, so month 3 appears as 3, unlike the zero-padded search key.
     */
    public final void setYearMonthText(int y, int m) {
        calendarYear.setText(String.format("%d", y));
        calendarMonth.setText(String.format("%d", m));
        // A new month clears the old marks and searches the new month
        if (deviceViewFragment != null) deviceViewFragment.notifySelectionChanged();
    }
}
