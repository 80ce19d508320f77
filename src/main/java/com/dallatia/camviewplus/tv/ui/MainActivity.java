/*
 * Hosts the TV main screen: a horizontal title row and a ViewPager whose pages are the fragments
 * built in onCreate, both in the same order, so a title's position equals its page index. Each
 * page reports resume and detach through the listener methods, which set selectedFragment and
 * focusedFragment, and back, D-pad and touch input are then routed to those fragments. selectTitle
 * and findTitleIndex map a title id to that shared index, and selectTitle retries through the
 * MainThreadExecutor until the title view exists; onDestroy closes that executor. Between onResume
 * and onPause the activity is registered on EventBus for ActionEvent, and onResume may also show
 * the rating dialog.
 */
package com.dallatia.camviewplus.tv.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.viewpager.widget.ViewPager;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.Title;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.FileManagerRepository;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.ui.about.AboutsFragment;
import com.dallatia.camviewplus.tv.ui.about.RateDialog;
import com.dallatia.camviewplus.tv.ui.setting.SettingsFragment;
import com.tencent.mars.xlog.Log;

import dialog.AlertDialogs;
import app.exec.MainThreadExecutor;
import app.exec.PendingTask;
import app.filemanager.FileManagerFragment;
import filescan.FileScanSubscriber;
import app.fragment.BaseMainFragment;
import app.fragment.DeviceManagerFragment;
import app.helps.HelpsFragment;
import listener.GlobalFocusListener;
import listener.RateConfirmClickListener;
import listener.RateLaterListener;
import listener.TitleSelectListener;
import app.device2.LiveFragment;
import app.remoteplayback.ui.RemotePlaybackFragment;
import app.prefs.SharedPrefs;
import app.support.AppContextHolder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.tv.title.TitlePresenter;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity implements BaseMainFragment.OnFragmentInteractionListener {

    private static final String TAG = "MainActivity";

    public MainPagerAdapter pagerAdapter;
    /**
     * Page order is fixed in onCreate as live, playback, devices, files, settings, help, about;
     * findTitleIndex and the pager adapter both index into this list.
     */
    public final ArrayList fragments = new ArrayList<>();

    /**
     * Title row whose child views selectTitle treats as positions matching the fragments list.
     */
    public HorizontalGridView titleGrid;
    public static final int DEFAULT_INDEX = 0;

    public ViewPager viewPager;

    /**
     * Created in onCreate and set to null in onDestroy, so selectTitle stops scheduling retries
     * once the activity is destroyed.
     */
    public MainThreadExecutor handler;
    // Fragment 切换处理
    public BaseMainFragment selectedFragment;
    // View 所在Fragment
    public BaseMainFragment focusedFragment;

    /**
     * True from the first repeated DPAD_CENTER down event until the key is released or back is
     * pressed, so onLongPressSelect fires only once per hold.
     */
    public boolean isKeyLongPress = false;

    @Override
    public void onFragmentAttached() {
    }

    @Override
    public void onFragmentDetached(BaseMainFragment detachedFragment) {
        String msg = "onDetachFragment: " + detachedFragment.toString();
        Log.d(TAG, msg);

        // Both references are cleared whichever fragment detached, so key and back routing to a
        // fragment is skipped until the next page resumes.
        focusedFragment = null;
        selectedFragment = null;
    }

    /**
     * Makes the resumed page the target of key and back handling. For the live, playback and
     * device pages it also moves focus onto the matching title; the other pages leave the title
     * row unchanged.
     */
    @Override
    public void onFragmentResumed(BaseMainFragment resumedFragment) {
        focusedFragment = resumedFragment;
        selectedFragment = resumedFragment;

        if (resumedFragment instanceof LiveFragment) {
            // These ids are the same ones paired with fragment types in findTitleIndex and given
            // to the Title list in onCreate.
            selectTitle(2131362144L);
        } else if (resumedFragment instanceof RemotePlaybackFragment) {
            selectTitle(2131362145L);
        } else if (resumedFragment instanceof DeviceManagerFragment) {
            selectTitle(2131362141L);
        } else if (resumedFragment instanceof FileManagerFragment) {
        } else if (resumedFragment instanceof SettingsFragment) {
        } else if (resumedFragment instanceof AboutsFragment) {
        }
    }

    /**
     * Focuses and clicks the title at the index findTitleIndex returns for titleId; an unknown id,
     * or a title grid that does not exist yet, makes this do nothing.
     */
    public void selectTitle(final long titleId) {
        if (titleGrid == null) {
            return;
        }
        int index = findTitleIndex(titleId);
        if (index == -1) {
            return;
        }
        // getChildAt returns null when the grid has not yet laid out that many children, for
        // example index 6 while only 5 titles are attached.
        ViewGroup child = (ViewGroup) titleGrid.getChildAt(index);
        if (child == null) {
            final MainThreadExecutor mainThreadExecutor = handler;
            if (mainThreadExecutor == null) {
                return;
            }
            // 标题视图尚未创建，50ms 后重试
            Runnable retry = new Runnable() {
                @Override
                public void run() {
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    selectTitle(titleId);
                }
            };
            // Locks the same monitor as onDestroy, so a retry is either queued before the executor
            // closes, and then removed by onDestroy, or not queued at all.
            synchronized (mainThreadExecutor) {
                if (!mainThreadExecutor.closed) {
                    mainThreadExecutor.pending.add(retry);
                    // The retry calls selectTitle again, which reschedules itself every 50 ms
                    // until the title child exists or the executor is closed.
                    mainThreadExecutor.handler.postDelayed(new PendingTask(mainThreadExecutor, retry), 50L);
                }
            }
            return;
        }
        child.requestFocus();
        child.performClick();
    }

    /**
     * Scans fragments in order and returns the first position whose fragment type pairs with
     * titleId, or -1 when none does. With the onCreate order, the devices id gives 2 and the about
     * id gives 6.
     */
    public int findTitleIndex(long titleId) {
        int titleIndex = -1;

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = (BaseMainFragment) fragments.get(i);
            if (fragment instanceof LiveFragment && titleId == 2131362144L) {
                titleIndex = i;
                break;
            } else if (fragment instanceof RemotePlaybackFragment && titleId == 2131362145L) {
                titleIndex = i;
                break;
            } else if (fragment instanceof DeviceManagerFragment && titleId == 2131362141L) {
                titleIndex = i;
                break;
            } else if (fragment instanceof FileManagerFragment && titleId == 2131362142L) {
                titleIndex = i;
                break;
            } else if (fragment instanceof SettingsFragment && titleId == 2131362146L) {
                titleIndex = i;
                break;
            } else if (fragment instanceof HelpsFragment && titleId == 2131362143L) {
                titleIndex = i;
                break;
            }else if (fragment instanceof AboutsFragment && titleId == 2131362140L) {
                titleIndex = i;
                break;
            }
        }
        return titleIndex;
    }

    @Override
    public void onBackPressed() {
        // A pending long press is cleared first, then the current page gets the first chance to
        // consume back.
        isKeyLongPress = false;
        if ((selectedFragment != null) && selectedFragment.onBackKeyPressed(this)) {
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // isStateSaved is checked first because popBackStackImmediate throws IllegalStateException
        // once state is saved, and in that case back is ignored. The exit confirmation appears
        // only when there was nothing to pop.
        if (!fragmentManager.isStateSaved() && !fragmentManager.popBackStackImmediate()) {
            // Confirm exits the app through AppExitClickListener; cancel passes no listener.
            AlertDialogs.showConfirmDialog(this,
                    getString(R.string.AUTHORITY_NOTICE_TITLE),
                    getString(R.string.PERMISSION_EXIT_APP),
                    getString(R.string.IDS_CONFIRM), new AppExitClickListener(),
                    getString(R.string.IDS_CANCEL), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The executor must exist before anything can call selectTitle, because selectTitle uses
        // it to schedule retries.
        handler = new MainThreadExecutor();

        titleGrid = findViewById(R.id.hg_title);
        titleGrid.setHorizontalSpacing(20);

        final TitlePresenter titlePresenter = new TitlePresenter();
        // Title clicks go to TitleSelectListener, which is given this activity.
        titlePresenter.listener = new TitleSelectListener(this);
        final ArrayObjectAdapter titleAdapter = new ArrayObjectAdapter(titlePresenter);
        titleGrid.setAdapter(new ItemBridgeAdapter(titleAdapter));

        // Title ids and their order must match the fragments list below and the pairs in
        // findTitleIndex, since a title's position is used as its page index.
        final ArrayList titleList = new ArrayList();
        titleList.add(new Title(2131362144L, this.getString(R.string.header_title_live)));
        titleList.add(new Title(2131362145L, this.getString(R.string.header_title_playback)));
        titleList.add(new Title(2131362141L, this.getString(R.string.header_title_devices)));
        titleList.add(new Title(2131362142L, this.getString(R.string.header_title_files)));
        titleList.add(new Title(2131362146L, this.getString(R.string.header_title_settings)));
        titleList.add(new Title(2131362143L, this.getString(R.string.header_title_help)));
        titleList.add(new Title(2131362140L, this.getString(R.string.header_title_about)));

        int size = titleList.size();
        if (size != 0) {
            titleAdapter.addAll(0, titleList);
        }

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        // These pages get an empty arguments Bundle, so getArguments returns a non-null bundle;
        // onEvent later replaces the live page's bundle.
        final LiveFragment liveFragment = new LiveFragment();
        final Bundle liveBundle = new Bundle();
        liveFragment.setArguments(liveBundle);

        final RemotePlaybackFragment remotePlaybackFragment = new RemotePlaybackFragment();
        final Bundle playbackBundle = new Bundle();
        remotePlaybackFragment.setArguments(playbackBundle);

        fragments.add(liveFragment);
        fragments.add(remotePlaybackFragment);
        fragments.add(new DeviceManagerFragment());
        fragments.add(new FileManagerFragment());
        fragments.add(new SettingsFragment());
        fragments.add(new HelpsFragment());

        final AboutsFragment aboutsFragment = new AboutsFragment();
        final Bundle aboutsBundle = new Bundle();
        aboutsFragment.setArguments(aboutsBundle);
        fragments.add(aboutsFragment);

        // With the limit equal to the page count (7), every page stays alive, and switching pages
        // never recreates one.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setAdapter(pagerAdapter);

        DeviceRepository deviceRepository = DeviceRepository.INSTANCE;
        // With no devices in DeviceRepository, the pager opens on the device manager page, index 2
        // in this order; otherwise it stays on page 0.
        if (deviceRepository.devices.isEmpty()) {
            int index = this.findTitleIndex(2131362141L);
            if (index != -1) {
                viewPager.setCurrentItem(index);
            }
        }

        // 首次扫描本地媒体文件
        FileManagerRepository fileManagerRepository = FileManagerRepository.INSTANCE;
        // The shared file list is cleared before the rescan, so entries from an earlier scan are
        // not kept.
        fileManagerRepository.files.clear();
        // listFiles returns null for a missing or unreadable directory, so a null entry is
        // replaced with an empty listing.
        File[][] files = {
                FileManagerRepository.imageDir.listFiles(FileManagerRepository.mediaFilter),
                FileManagerRepository.videoDir.listFiles(FileManagerRepository.mediaFilter)
        };
        for (int i = 0; i < files.length; i++) {
            if (files[i] == null) {
                files[i] = new File[0];
            }
        }
        // Both directory listings above run on the main thread. Each File[] is then mapped by
        // AppContextHolder through flatMap on the io scheduler, and the results reach
        // FileScanSubscriber on the main thread.
        Observable.fromArray(files)
                .flatMap(new AppContextHolder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileScanSubscriber(fileManagerRepository));

        // GlobalFocusListener is notified of every focus change anywhere in this window's view
        // tree.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Under the executor's lock, the executor is marked closed and queued retries are dropped;
        // then handler is nulled, so a later selectTitle call returns early.
        MainThreadExecutor mainThreadExecutor = this.handler;
        if (mainThreadExecutor != null) {
            synchronized (mainThreadExecutor) {
                mainThreadExecutor.closed = true;
                // The retries are posted wrapped in PendingTask, so removing each raw runnable
                // removed nothing; the handler carries only this executor's tasks.
                mainThreadExecutor.handler.removeCallbacksAndMessages(null);
                mainThreadExecutor.pending.clear();
            }
            this.handler = null;
        }
    }

    /**
     * Runs on the main thread and only while the activity is registered, which is between onResume
     * and onPause; other action types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        if (RSDefine.ActionEventType.ProcessMainTitle.equals(event.type)) {
            // Toggles the title row: GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE.
            if (titleGrid.getVisibility() == View.GONE) {
                titleGrid.setVisibility(View.VISIBLE);
            } else {
                titleGrid.setVisibility(View.GONE);
            }
        } else if (RSDefine.ActionEventType.StartDevicesPreview.equals(event.type)) {
            int index = this.findTitleIndex(2131362144L);
            if (index != -1) {
                LiveFragment fragment = (LiveFragment) fragments.get(index);
                final Bundle bundle = new Bundle();
                // event.data must be a Long because it is unboxed here: null throws
                // NullPointerException and any other type throws ClassCastException. The new
                // bundle replaces the empty one set in onCreate before the live page is shown.
                bundle.putLong("start_devices_preview", (Long) event.data);
                fragment.setArguments(bundle);
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Forwards D-pad left and center to focusedFragment, and always returns the default handling's
     * result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String msg = "keyCode: " + keyCode + ", keyEvent: " + KeyEvent.keyCodeToString(event.getKeyCode());
        Log.d(TAG, msg);

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (focusedFragment != null) {
                focusedFragment.onLeftPressed(this);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // A repeat count above 0 means the key is held, and onLongPressSelect fires only on
            // the first repeat because isKeyLongPress stays true until onKeyUp. The initial press,
            // with repeat count 0, calls onSelectReleased.
            if (event.getRepeatCount() > 0) {
                if (focusedFragment != null && ! isKeyLongPress) {
                    focusedFragment.onLongPressSelect(this);
                    isKeyLongPress = true;
                }
            } else {
                if (focusedFragment != null) {
                    focusedFragment.onSelectReleased();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
            String msg = "onKeyUp isKeyLongPress: " + isKeyLongPress;
            Log.d(TAG, msg);
            // Releasing DPAD_CENTER ends the hold, so the next hold can fire onLongPressSelect
            // again.
            if (isKeyLongPress) {
                isKeyLongPress = false;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the check in onResume, so unregister runs only when isRegistered is true.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // register runs only when isRegistered is false, so repeated resumes do not call it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The rating prompt is considered only while the evaluateState preference is false.
        boolean evaluateState = SharedPrefs.getBooleanPref(getApplicationContext(), "evaluateState", false);
        if (! evaluateState) {
            Context context = getApplicationContext();
            long installDate;
            if (context != null) {
                installDate = context.getSharedPreferences("config", 0).getLong("installDate", 0L);
            } else {
                installDate = 0L;
            }
            // When the first read gives 0, the same preference is read once more. If it is still
            // 0, the condition below holds at once, since 0 plus the interval is far in the past.
            if (installDate == 0) {
                Context retryContext = getApplicationContext();
                installDate = retryContext != null
                        ? retryContext.getSharedPreferences("config", 0).getLong("installDate", 0L) : 0L;
            }

            // 安装满 14 天后弹出评分对话框
            long timeInterval = 1209600000L;
            long now = System.currentTimeMillis();
            // Example: with installDate 1,000,000,000,000, the dialog appears once now reaches
            // 1,001,209,600,000.
            if (installDate + timeInterval <= now) {
                RateDialog rateDialog = new RateDialog(MainActivity.this);
                rateDialog.titleText = getString(R.string.ABOUT_RATE_DIALOG_TITLE);
                String confirmText = getString(R.string.ABOUT_RATE_DIALOG_CONFIRM);
                RateConfirmClickListener confirmListener = new RateConfirmClickListener(MainActivity.this, rateDialog);
                if (confirmText != null) {
                    rateDialog.confirmText = confirmText;
                }
                rateDialog.confirmListener = confirmListener;
                String cancelText = getString(R.string.ABOUT_RATE_DIALOG_CANCEL);
                // RateLaterListener receives the same installDate used in this check, along with
                // the dialog.
                RateLaterListener cancelListener = new RateLaterListener(MainActivity.this, installDate, rateDialog);
                if (cancelText != null) {
                    rateDialog.cancelText = cancelText;
                }
                rateDialog.cancelListener = cancelListener;

                // Nothing in this method records that the dialog was shown, so it appears on each
                // resume while the condition holds.
                rateDialog.show();
                RateDialog.adjustWindow(rateDialog);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an event whose button state is exactly BUTTON_BACK, with no other button held, is
        // routed to onLongPressSelect and consumed; without a focused page it falls through to
        // default handling.
        if (event.getButtonState() == MotionEvent.BUTTON_BACK) {
            if (focusedFragment != null) {
                focusedFragment.onLongPressSelect(this);
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Serves pages straight from the fragments list; FragmentPagerAdapter calls getItem only when
     * no fragment for that position is already in the FragmentManager.
     */
    public final class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

    }
}
