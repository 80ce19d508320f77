/*
 * Runs the live preview page: a grid of channel players filled by a LiveGridAdapter, an optional
 * PTZ panel beside the grid, and a menu fragment that opens or closes over them. Menu actions
 * arrive as ActionEvents on the EventBus, and Event dispatches them by type to grid changes,
 * recording, snapshots, sound, alarms and PTZ. onFirstUserVisible creates the grid view, the PTZ
 * panel and the adapter, and the initialized flag keeps onResume and onStop from calling
 * onUserVisible or onUserInvisible before that setup. saveLiveState writes the grid layout to
 * preferences: columns, previous columns, page, selection and the channel-to-slot map.
 * onUserVisible reads it back when no launch arguments are present.
 */
package app.device2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.client.satvision.tv.R;
import com.google.gson.reflect.TypeToken;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.FileItemData;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.uisdk.RSGridView.RSGridView;
import com.dallatia.camviewplus.uisdk.ptz.PtzToolView;
import com.dallatia.network.dallatia.api.ApiClient;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.base.BaseRequestBean;
import com.dallatia.network.dallatia.bean.ChannelRequestBean;

import app.binding.TextBindingBase;
import app.camview.control.RecordController2;
import app.fragment.BaseMainFragment;
import app.http.HttpUtils;
import app.playback.CallbackHandler;
import app.playback.ResponseHandler;
import app.prefs.SharedPrefs;
import app.support.AppPaths;
import app.support.PlaybackHandleManager;
import dialog.AlertDialogs;
import app.ui.ObjectWrapper;
import ui.pager.PageLayoutBase;
import url.ApiUrlBuilder;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class LiveFragment extends BaseMainFragment {

    /**
     * Container from R.id.frame_live that holds rsGridView. It is null until onFirstUserVisible
     * runs.
     */
    public FrameLayout frameLayout;
    /**
     * Container from R.id.frame_content that holds the PTZ panel. The code treats the panel as
     * shown whenever it has a parent.
     */
    public FrameLayout frameContent;

    /**
     * Set at the end of onFirstUserVisible and cleared in onDestroyView. onResume and onStop call
     * onUserVisible or onUserInvisible only while it is true, because those methods use views and
     * the adapter created on first show.
     */
    public boolean initialized;

    /**
     * Created once in onFirstUserVisible and then attached or detached, never recreated. While it
     * is attached, onLongPressSelect opens no menu, and the back key and onPause detach it.
     */
    public PtzToolView mPtzToolView;//云台控制View
    public RSGridView rsGridView;//网格播放器
    public LiveGridAdapter liveGridAdapter;
    public AudioAlarmViewModel viewModel;
    public TextBindingBase viewBinding;
    /**
     * Slot-to-channel map parsed from the saved "liveChannelNos" string. It is handed to the
     * adapter as its channels map, so both refer to the same object afterwards. Values can be null
     * when a saved primary key no longer resolves to a channel; saveLiveState skips those.
     */
    public final HashMap<Integer, RSChannel> channels = new HashMap<>();

    /**
     * Flipped by ProcessFullScreen and by the back key, each time together with a ProcessMainTitle
     * post. It is copied into each new menu fragment.
     */
    public boolean fullScreenFlag = false;//全屏标识

    // In landscape the grid fills the whole frame.
    public static void fitGridToFrame(LiveFragment fragment) {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In portrait the grid keeps
        // whatever parent and size it already has.
        if ((com.blankj.utilcode.util.Utils.getApp().getResources().getConfiguration().orientation == 2)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fragment.rsGridView != null) {
                // A view that already has a parent cannot be added again, so the grid is detached
                // from frameLayout first. This also undoes the 5/7-width placement made by
                // updateGridLayout(false).
                if (fragment.rsGridView.getParent() != null) {
                    fragment.frameLayout.removeView(fragment.rsGridView);
                }
            }

            fragment.frameLayout.addView(fragment.rsGridView, params);
        }
    }

    /**
     * Runs on the main thread for each ActionEvent received while this page is registered.
     * event.type selects the branch, and event.data is cast to the type that branch expects (a
     * long index, an int count or a boolean), so a value of another type throws
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final ActionEvent event) {

        if (RSDefine.ActionEventType.OpenOrClosePTZView.equals(event.type)) {//开关云台操作

            if (mPtzToolView == null) {
                return;
            }
            // An attached panel means this event closes it. Otherwise the panel is opened for the
            // currently selected controller.
            if (mPtzToolView.getParent() != null) {

                hidePtzView();
            } else {
                if (mPtzToolView != null && mPtzToolView.getParent() != null) {
                    frameContent.removeView(mPtzToolView);
                }

                LivePreviewController controller = viewModel.channelItem.get();

                // With no selected channel the panel is not opened, because it would have no
                // control listener.
                if (controller == null) {
                    return;
                }

                int width = ScreenUtils.getScreenWidth();
                // The panel takes 2/7 of the screen width and the grid 5/7. For example, on a
                // 1920-pixel screen the panel gets 3840/7 = 548 and the grid gets 9600/7 = 1371.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 2 / 7, ViewGroup.LayoutParams.MATCH_PARENT);
                frameContent.addView(mPtzToolView, params);

                updateGridLayout(false);
                // A single column shows only the selected channel beside the panel. hidePtzView
                // restores the full-frame grid.
                liveGridAdapter.setSpanCount(1);

                // Focus moves to the panel so key navigation starts there. The controller receives
                // the panel's PTZ commands.
                mPtzToolView.requestFocus();
                mPtzToolView.setPtzControlListener(controller);

                RSChannel channel = controller.channel;

                // For HTTP-protocol devices the channel's PTZ range is also fetched. A progress
                // dialog, created once and not cancelable, is shown first.
                if (channel.device.isHttpProtocol()) {
                    ChannelRequestBean channelRequestBean = new ChannelRequestBean();
                    channelRequestBean.setChannel(channel.channelInfo.getChannel());
                    BaseRequestBean<ChannelRequestBean> baseRequestBean = new BaseRequestBean<>();
                    baseRequestBean.setData(channelRequestBean);

                    if (viewModel.progressDialog == null) {
                        viewModel.progressDialog = new ProgressDialog(viewModel.context);
                        viewModel.progressDialog.setCancelable(false);
                    }
                    viewModel.progressDialog.show();

                    ApiLoginInfo loginInfo = channel.device.loginInfo;
                    // The body is serialized with the explicit generic type so Gson writes data as
                    // a ChannelRequestBean. The call runs on the io scheduler, and its result or
                    // error comes back on the main thread to ResponseHandler or CallbackHandler
                    // with code 2.
                    ApiClient.getInstance(getContext()).getPtzCtrlRange(ApiUrlBuilder.build(loginInfo, "/API/PreviewChannel/PTZ/Range"), loginInfo.getCookie(), loginInfo.getToken(), HttpUtils.getGson().toJson(baseRequestBean, new TypeToken<BaseRequestBean<ChannelRequestBean>>() {
                    }.getType())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseHandler(2, this), new CallbackHandler(2, this));
                }
            }
        } else if (RSDefine.ActionEventType.StartPreviewDevice.equals(event.type)) {//开始预览设备
            // Fills the grid with every channel of the chosen device. onLongPressSelect then
            // toggles the menu: if it is open it is popped, otherwise a new one opens.
            long deviceIndex = (long) event.data;
            RSDevice rsDevice = DeviceRepository.INSTANCE.findDevice(deviceIndex);
            liveGridAdapter.setChannels(rsDevice.channels);

            onLongPressSelect(getActivity());
            saveLiveState();
        } else if (RSDefine.ActionEventType.StartPreviewChannel.equals(event.type)) {//开始预览通道
//将开始通道关联到视图中
            long channelIndex = (long) event.data;
            RSChannel rsChannel = DeviceRepository.INSTANCE.findChannel(channelIndex);
            LiveGridAdapter adapter = liveGridAdapter;

            // A channel already bound to another slot is unbound first, so each channel occupies
            // at most one slot. It is then bound to the adapter's selected slot.
            if (rsChannel.checked.get()) {//如果通道之前已经关联过一个视图
                adapter.unbindChannel(rsChannel);//解除关联
            }

            adapter.bindChannel(adapter.selectedIndex, rsChannel);
            onLongPressSelect(getActivity());
            saveLiveState();
        } else if (RSDefine.ActionEventType.SplitPlayWindows.equals(event.type)) {//分屏播放窗口
            int splitWindow = (int) event.data;

            // limitStreamCount caps the requested window count. When the cap is below the request,
            // a warning dialog with only a cancel button appears and the column count stays
            // unchanged.
            if (AppPaths.limitStreamCount(splitWindow) < splitWindow) {//最大限制
                AlertDialogs.showDialog(
                        getContext(),
                        getString(R.string.LIVE_SPLIT_ATTENTION_TITLE),
                        getString(R.string.LIVE_SPLIT_ATTENTION_TEXT),
                        null,
                        null,
                        getString(R.string.IDS_CANCEL),
                        new SplitAttentionCancelListener());
            } else {
                liveGridAdapter.setSpanCount(splitWindow);
                onLongPressSelect(getActivity());
            }
        } else if (RSDefine.ActionEventType.ProcessLiveRecord.equals(event.type)) {//录像
            androidx.databinding.ObservableField<LivePreviewController> item = viewModel.channelItem;
            LivePreviewController controller = item.get();

            if (controller == null)
                return;

            RSChannel channel = controller.channel;

            if (channel == null)
                return;

            if (!channel.device.hasRight(7)) {
                ToastUtils.showShort(R.string.IDS_NOPERMISSION);
                return;
            }

            // channel.enabled marks a recording in progress. A new recording starts only when it
            // is false and the controller has a session.
            if (channel.enabled.get()) {//正在录像，结束录像
                controller.saveSnapshot();
            } else if (controller.session != null) {//开启录像
                // buildFilePaths returns the video path at index 0 and a second path at index 1. A
                // JSONException is treated as rs_fail.
                String[] paths = AppPaths.buildFilePaths(controller.channel, "VIDEO");
                PlaybackHandleManager manager = PlaybackHandleManager.INSTANCE;
                RecordController2 recordController = controller.session;
                String videoPath = paths[0];
                String extraPath = paths[1];
                RSDefine.RSErrorCode code;
                try {
                    code = recordController.startRecord(videoPath, extraPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                    code = RSDefine.RSErrorCode.rs_fail;
                }
                if (code == RSDefine.RSErrorCode.rs_success) {
                    // On success the video path is stored in PlaybackHandleManager.pendingPaths,
                    // keyed by this RecordController2. enabled and saving are then set so the next
                    // ProcessLiveRecord takes the stop branch.
                    manager.pendingPaths.put(recordController, videoPath);
                }
                if (code == RSDefine.RSErrorCode.rs_success) {
                    ToastUtils.showShort(R.string.PLAYBACK_START);
                    controller.channel.enabled.set(true);
                    controller.saving.set(true);
                } else {
                    controller.channel.enabled.set(false);
                    ToastUtils.showShort(R.string.PLAYBACK_RECORD_EXCEPTION);
                }
            }
        } else if (RSDefine.ActionEventType.ProcessFloodLight.equals(event.type)) {//警灯闪
            AudioAlarmViewModel viewModel = this.viewModel;
            LivePreviewController controller = viewModel.channelItem.get();

            if (controller == null)
                return;

            RSChannel channel = controller.channel;

            if (channel == null)
                return;

            // Channels that do not report intercom support ignore the event without any message.
            if (channel.supportsIntercom()) {
                viewModel.toggleAudioAlarm(channel, true);
            }
        } else if (RSDefine.ActionEventType.ProcessAlert.equals(event.type)) {//设备报警
//控制设备报警
            AudioAlarmViewModel viewModel = this.viewModel;
            LivePreviewController controller = viewModel.channelItem.get();

            if (controller == null)
                return;

            RSChannel channel = controller.channel;

            if (channel == null)
                return;

            // Channels that support audio get a confirmation dialog first. AudioAlarmClickListener
            // runs only on confirm; cancel has no listener, and the dialog can be dismissed.
            if (channel.supportsAudio()) {
                AlertDialogs.showCancelableDialog(
                        viewModel.context,
                        Utils.getApp().getString(R.string.LIVE_ALERT_TURNON_SIREN_TITLE),
                        Utils.getApp().getString(R.string.LIVE_ALERT_TURNON_SIREN_INFORM),
                        Utils.getApp().getString(R.string.LIVE_ALERT_TURNON_SIREN_CONFIRM),
                        new AudioAlarmClickListener(viewModel),
                        Utils.getApp().getString(R.string.LIVE_ALERT_TURNON_SIREN_CANCEL),
                        null,
                        true);
            }
        } else if (RSDefine.ActionEventType.ProcessLiveSnapshot.equals(event.type)) {//快照或截图
            androidx.databinding.ObservableField<LivePreviewController> item = this.viewModel.channelItem;
            LivePreviewController controller = item.get();

            if (controller == null)
                return;

            RSChannel channel = controller.channel;

            if (channel == null || !channel.checked.get())//通道存在或未被预览
                return;

            if (!channel.device.hasRight(8)) {
                ToastUtils.showShort(R.string.IDS_NOPERMISSION);
            } else {
                // savedPath stays null unless the capture returned rs_success, so a failed or
                // throwing capture adds nothing and shows no toast.
                String savedPath = null;
                if (controller.session != null) {
                    String imagePath = AppPaths.buildFilePaths(controller.channel, "IMAGE")[0];
                    RSDefine.RSErrorCode code = RSDefine.RSErrorCode.rs_fail;
                    try {
                        code = controller.session.capturePicture(imagePath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == RSDefine.RSErrorCode.rs_success) {
                        ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                        savedPath = imagePath;
                    }
                }
                if (savedPath != null) {
                    FileManagerRepository repository = FileManagerRepository.INSTANCE;
                    FileItemData data = new FileItemData(savedPath);
                    // The new image goes to index 0 so it heads the file manager list.
                    repository.files.add(0, data);
                }
            }
        } else if (RSDefine.ActionEventType.ProcessSound.equals(event.type)) {//声音
            // muted holds the inverse of the event flag. showLiveMenu inverts it again for
            // arg_sound_on, so the menu receives the event's value.
            boolean soundOn = (boolean) event.data;
            AudioAlarmViewModel alarmViewModel = viewModel;
            alarmViewModel.muted = !soundOn;
            LivePreviewController livePreviewController = alarmViewModel.channelItem.get();
            if (livePreviewController != null) {
                livePreviewController.setSound(soundOn);
            }
        } else if (RSDefine.ActionEventType.ProcessFullScreen.equals(event.type)) {//全屏
            // The back key undoes full screen with the same two steps in the opposite order.
            fullScreenFlag = !fullScreenFlag;
            EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));
        } else if (RSDefine.ActionEventType.StopPreviewChannel.equals(event.type)) {//停止预览
//选中的通道
            LiveGridAdapter gridAdapter = liveGridAdapter;
            if (gridAdapter != null) {
                int index = gridAdapter.selectedIndex;
                LivePreviewController livePreviewController = gridAdapter.viewModels.get(index);
                // Only a slot that holds a channel is stopped. Its map entry is removed, so the
                // next saveLiveState no longer writes it, and the controller is restored and
                // unbound.
                if (livePreviewController != null && livePreviewController.channel != null) {
                    gridAdapter.channels.remove(index);
                    livePreviewController.restorePreviewState();
                    livePreviewController.setChannel(null);
                }
            }
        } else if (RSDefine.ActionEventType.StopAllPreviewChannel.equals(event.type)) {//停止全部预览
            LiveGridAdapter gridAdapter = liveGridAdapter;
            if (gridAdapter != null) {
                // Emptying the shared map makes the next saveLiveState store an empty
                // "liveChannelNos" string. onUserVisible then falls back to a single column.
                gridAdapter.resetAllViewModels();
                gridAdapter.channels.clear();
            }
        }
    }

    @Override
    public final void onLongPressSelect(FragmentActivity activity) {//菜单
        // While the PTZ panel is attached the menu neither opens nor closes.
        if (mPtzToolView != null && mPtzToolView.getParent() != null) {
            return;
        }

        // The "LiveFragmentMenu" tag finds an open menu, so this method toggles it.
        // onBackKeyPressed uses the same tag.
        LiveMenuFragment menuFragment = (LiveMenuFragment) findActivityFragment("LiveFragmentMenu");
        if (menuFragment == null) {
            RSChannel channel = null;
            //当前选中的通道

            LivePreviewController livePreviewController = viewModel.channelItem.get();
            if (livePreviewController != null) {
                channel = livePreviewController.channel;
            }

            // 0 is sent when no channel is selected.
            long selectId = (channel != null ? channel.model.primaryKey : 0);

//            窗口样式
            int showViews = liveGridAdapter.columns;
//            视频音效
            boolean soundEnabled = !viewModel.muted;

            // The Bundle carries plain values. The selected controller, the view model and the
            // full-screen flag are set directly on fields because they are live objects.
            menuFragment = new LiveMenuFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("auto_expand_submenu", true);
            bundle.putLong("arg_rschannel", selectId);
            bundle.putInt("arg_show_view", showViews);
            bundle.putBoolean("arg_sound_on", soundEnabled);

            menuFragment.setArguments(bundle);
            menuFragment.adapterHelper = viewModel.channelItem.get();
            menuFragment.helper = viewModel;
            menuFragment.soundViewModel = viewModel;
            menuFragment.fullScreen = fullScreenFlag;

            FragmentUtils.add(activity.getSupportFragmentManager(), menuFragment, R.id.frame_menu, "LiveFragmentMenu", false, true);
        } else {
            popFragment(activity, menuFragment);
        }
    }

    @Override
    public final boolean onBackKeyPressed(final FragmentActivity activity) {
        if (fullScreenFlag) {//全屏
            EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));
            fullScreenFlag = !fullScreenFlag;
            return true;
        }

        LiveMenuFragment menuFragment = (LiveMenuFragment) findActivityFragment("LiveFragmentMenu");
        if (menuFragment != null) {//屏幕上有菜单就先关闭菜单
            popFragment(activity, menuFragment);
            return true;
        }

        if (liveGridAdapter != null) {//有云台控制View就关闭
            if (mPtzToolView != null && mPtzToolView.getParent() != null) {
                hidePtzView();
                return true;
            }
        }

        LiveGridAdapter gridAdapter = liveGridAdapter;
        if (gridAdapter != null && gridAdapter.columns == 1) {//单个视图状态，类似全屏状态
            int level = DallaTiaApplication.instance.deviceLevel;
            // With deviceLevel 1 a single-column grid is not widened, and false is returned
            // without saving state.
            if (level == 1) {
                return false;
            }

            LiveGridAdapter adapter = gridAdapter;
            // The grid returns to the column count it had before going to one column. For example,
            // 4 columns → 1 → back gives 4 again.
            adapter.setSpanCount(adapter.previousColumns);
            return true;
        }

        saveLiveState();
        return super.onBackKeyPressed(activity);
    }

    @Override
    public final String getFragmentTag() {
        return "LiveFragment";
    }

    @Override
    public final void onFirstUserVisible() {
        Log.i("LiveFragment", "onFirstUserVisible: >>>>>>>");
        // Runs after onCreateView, so getView() and viewModel already exist.
        frameLayout = (FrameLayout) getView().findViewById(R.id.frame_live);
        rsGridView = new RSGridView(getActivity());

        // Posted so the fit runs after frameLayout has been laid out.
        frameLayout.post(() -> fitGridToFrame(this));

        frameContent = (FrameLayout) getView().findViewById(R.id.frame_content);
        mPtzToolView = new PtzToolView(getActivity());

        List<RSDevice> devices = DeviceRepository.INSTANCE.devices;
        if (devices != null) {
            for (RSDevice device : devices) {
                // Every device in the repository is logged in each time this runs.
                device.login();
            }
        }

        // The adapter starts empty and shares viewModel, whose channelItem holds the selected
        // controller that Event and onLongPressSelect read.
        liveGridAdapter = new LiveGridAdapter(getActivity(), new ArrayList<>(), viewModel);
        rsGridView.setRSGridAdapterInterface(liveGridAdapter);
        // The adapter takes the device removals until the view goes (onDestroyView); the page
        // takes the menu's ActionEvents while it is seen (onUserVisible).
        EventBus.getDefault().register(liveGridAdapter);

        // The notice appears until its confirm button stores false; cancel leaves the flag true.
        // When deviceLevel is not 1, a second tip is appended and both lines are numbered.
        if (SharedPrefs.getBooleanPref(getContext(), "firstEnterLive", true)) {
            String authority = getString(R.string.USER_OPERATOR_TIP1);
            if (DallaTiaApplication.instance.deviceLevel != 1) {
                authority = "1. " + authority + "\n" + "2. " + getString(R.string.USER_OPERATOR_TIP2);
            }

            AlertDialogs.showGravityDialog(
                    getContext(),
                    getString(R.string.AUTHORITY_NOTICE_TITLE),
                    authority,
                    8388611,
                    getString(R.string.IDS_CONFIRM),
                    new FirstEnterConfirmListener(this),
                    getString(R.string.IDS_CANCEL),
                    new AuthorityCancelListener(),
                    true);
        }

        initialized = true;
        // First shown by a page switch after onResume: no onResume comes to fill the grid.
        if (isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public final void onUserVisible() {
        super.onUserVisible();

        Bundle bundle = this.getArguments();

        // Launch arguments win once. setArguments(null) clears them, so later returns read the
        // saved state. A bundle without "start_devices_preview" gives -1 and leaves the grid as it
        // is.
        if (bundle != null && bundle.size() > 0) {////第1次进入页面的时候初始化数据
            Bundle arguments = this.getArguments();
            setArguments(null);
            long deviceId = arguments != null ? arguments.getLong("start_devices_preview", -1) : -1;
            if (deviceId != -1) {
                RSDevice device = DeviceRepository.INSTANCE.findDevice(deviceId);
                liveGridAdapter.setChannels(device.channels);
            }
        } else {//其他页面切换回来
            // The defaults (1 column, previous 1, page 0, index 0) apply when nothing has been
            // saved.
            int splitMode = SharedPrefs.getIntPref(getActivity(), "liveSplitMode", 1);//分屏模式
            int previousShowView = SharedPrefs.getIntPref(getActivity(), "livePreviousShowView", 1);//前一个视图数量
            int currentPage = SharedPrefs.getIntPref(getActivity(), "liveCurrentPage", 0);//当前页
            int currentIndex = SharedPrefs.getIntPref(getActivity(), "liveCurrentIndex", 0);//当前选中的Index
            Context context = getActivity();
            String liveChanelNos;//通道Nos
            if (context != null) {
                liveChanelNos = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("liveChannelNos", "");
            } else {
                liveChanelNos = "";
            }

            // The saved format is "primaryKey:slot;" repeated. For example, "12:0;15:3;" gives {0
            // → channel 12, 3 → channel 15}. split drops the trailing empty piece, and an entry
            // whose number fails to parse is skipped.
            if (!"".equals(liveChanelNos) && liveChanelNos != null) {
                String[] otherNos = liveChanelNos.split(";");
                if (otherNos.length > 0) {
                    for (int i = 0; i < otherNos.length; i++) {
                        if (!"".equals(otherNos[i])) {
                            String chanelNo = otherNos[i];
                            if (chanelNo != null) {
                                String[] channelIndex = chanelNo.split(":");
                                try {
                                    long m1 = Long.parseLong(channelIndex[0]);
                                    RSChannel channel = DeviceRepository.INSTANCE.findChannel(m1);
                                    channels.put(Integer.parseInt(channelIndex[1]), channel);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // With restored entries the adapter takes the shared map plus the saved page and
            // index, then the saved column count. The previous count is capped again by
            // limitStreamCount. With no entries the grid resets to one column.
            if (channels != null && channels.size() > 0) {
                LiveGridAdapter gridAdapter = liveGridAdapter;
                gridAdapter.channels = channels;
                gridAdapter.pageIndex = currentPage;
                gridAdapter.itemIndex = currentIndex;

                gridAdapter.setSpanCount(splitMode);
                PageLayoutBase pagelayout = liveGridAdapter;
                pagelayout.previousColumns = AppPaths.limitStreamCount(previousShowView);
            } else {
                liveGridAdapter.setSpanCount(1);
            }
        }

        afterUserVisible();
        // The grid view is registered only when it is not registered yet, because EventBus rejects
        // registering the same subscriber twice. onUserInvisible unregisters it.
        if (rsGridView != null && !EventBus.getDefault().isRegistered(rsGridView)) {
            EventBus.getDefault().register(rsGridView);
        }
        // Only the page seen takes the menu events: Playback's menu posts the same ones.
        registerEventBus();
    }

    /**
     * true returns the grid to the full frame (landscape only, posted). false narrows it to 5/7 of
     * the screen width so the PTZ panel fits beside it.
     */
    public final void updateGridLayout(Boolean b) {
        int layoutWidth = ScreenUtils.getScreenWidth();
        if (b) {
            frameLayout.post(() -> fitGridToFrame(this));
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    layoutWidth * 5 / 7, ViewGroup.LayoutParams.MATCH_PARENT);
            if (rsGridView != null) {
                if (rsGridView.getParent() != null) {
                    frameLayout.removeView(rsGridView);
                }
            }

            frameLayout.addView(rsGridView, params);
        }
    }

    @Override
    public final void onUserInvisible() {
        super.onUserInvisible();

        LiveGridAdapter gridAdapter = liveGridAdapter;
        if (gridAdapter != null) {
            // State is saved before the view models are reset. muted is set to true, so the menu
            // shows sound off after the page returns until a ProcessSound event arrives.
            saveLiveState();
            gridAdapter.resetAllViewModels();
            hidePtzView();
            viewModel.muted = true;
        }

        RSGridView rsGridView = this.rsGridView;
        // The grid view and the page stop taking events while hidden. The adapter stays registered
        // until onDestroyView.
        if (rsGridView != null && EventBus.getDefault().isRegistered(rsGridView)) {
            EventBus.getDefault().unregister(rsGridView);
        }
        unregisterEventBus();

        afterUserInvisible();
    }

    public final void hidePtzView() {
        // Does nothing when the panel is not attached, so onPause and onUserInvisible call it
        // without checking.
        if (mPtzToolView != null && mPtzToolView.getParent() != null) {
            frameContent.removeView(mPtzToolView);
            updateGridLayout(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObjectWrapper wrapper;
        // The ObjectWrapper singleton is created on first use under the class lock. Each
        // LiveFragment created replaces the wrapper's value with itself.
        synchronized (ObjectWrapper.class) {
            if (ObjectWrapper.instance == null) {
                ObjectWrapper.instance = new ObjectWrapper(0);
            }
            wrapper = ObjectWrapper.instance;
        }
        wrapper.value = this;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Forwards only after the first-show setup. The first show is covered by
        // onFirstUserVisible, which calls onUserVisible itself when the fragment is already
        // resumed.
        if (getUserVisibleHint() && initialized) {
            this.onUserVisible();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Mirrors onResume, so saving and resetting the grid happen only after setup has run.
        if (getUserVisibleHint() && initialized) {
            this.onUserInvisible();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        hidePtzView();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
        // The adapter's subscription ends here, matching its registration in onFirstUserVisible.
        // Clearing initialized stops onResume and onStop from forwarding until it is set again.
        if (liveGridAdapter != null && EventBus.getDefault().isRegistered(liveGridAdapter)) {
            EventBus.getDefault().unregister(liveGridAdapter);
        }
        initialized = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = (TextBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_live, container, false);
        // The view model is created here, before onFirstUserVisible passes it to the adapter.
        viewModel = new AudioAlarmViewModel(this.getActivity());
        viewBinding.setViewModel(viewModel);
        return viewBinding.getRoot();
    }

    @Override
    public final void onUserHidden() {

    }

    public final void saveLiveState() {
        // Column counts are stored as they are. onUserVisible caps the previous count again when
        // it reads it back.
        SharedPrefs.putIntPref(getActivity(), "liveSplitMode", liveGridAdapter.columns);
        SharedPrefs.putIntPref(getActivity(), "livePreviousShowView", liveGridAdapter.previousColumns);

        Context context = getActivity();
        LiveGridAdapter gridAdapter = liveGridAdapter;
        StringBuffer sb = new StringBuffer();
        // Each non-null slot is written as "primaryKey:slot;". For example, slot 0 with key 12 and
        // slot 3 with key 15 give "12:0;15:3;", in HashMap iteration order. The order does not
        // matter because each entry names its own slot.
        for (Map.Entry<Integer, RSChannel> entry : gridAdapter.channels.entrySet()) {
            int key = entry.getKey();
            RSChannel channel = entry.getValue();
            if (channel != null) {
                sb.append(channel.model.primaryKey).append(":").append(key).append(";");
            }
        }

        String str = sb.toString();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sp.edit();//获取编辑器
            editor.putString("liveChannelNos", str);
            // apply writes asynchronously, so onUserVisible reads the in-memory value on the next
            // return.
            editor.apply();
        }
        SharedPrefs.putIntPref(getActivity(), "liveCurrentPage", liveGridAdapter.pageIndex);
        // The selected index is read back into the adapter's itemIndex.
        SharedPrefs.putIntPref(getActivity(), "liveCurrentIndex", liveGridAdapter.selectedIndex);
    }
}
