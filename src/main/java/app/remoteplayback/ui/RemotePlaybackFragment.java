/*
 * Hosts the remote playback tab. One child area shows either a settings page or the player,
 * tracked in currentMenu. An activity-level PlaybackMenuFragment overlay opens on a long OK press.
 * The back key first closes that overlay, then leaves full screen, then returns to settings. Pause
 * and resume are forwarded to the current child page.
 */
package app.remoteplayback.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.RSDefine;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.ui.remoteplayback.PlaybackSettingFragment;
import com.tencent.mars.xlog.Log;

import app.fragment.BaseMainFragment;
import app.adapter.BaseMenuFragment;
import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.FragmentUtils;

import java.util.List;

public class RemotePlaybackFragment extends BaseMainFragment implements PlaybackFragmentListener {

    /**
     * This class assigns it only in openSettingFragment. The back and long-press handlers act only
     * while it holds a PlaybackFragment.
     */
    public PlaybackChildFragment currentMenu = null;

    @Override
    public final String getFragmentTag() {
        return "RemotePlaybackFragment";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_remote_playback, viewGroup, false);
    }

    /**
     * Returns false, leaving back handling to the caller, unless the player is current. Once the
     * player is current, every path returns true.
     */
    @Override
    public final boolean onBackKeyPressed(FragmentActivity activity) {
        if (currentMenu == null || !(currentMenu instanceof PlaybackFragment)) return false;
        PlaybackFragment playbackFragment = (PlaybackFragment) currentMenu;
        // An open menu is closed first, and nothing else happens on that press.
        BaseMenuFragment menuFragment = findActivityFragment("PlaybackMenuFragment");
        if (menuFragment != null) {
            popFragment(activity, menuFragment);
            return true;
        }
        boolean handled = false;
        if (playbackFragment.fullScreen) {
            EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.ProcessMainTitle));
            // The flag is known to be true here, so the toggle clears it. refreshMenu then updates
            // the player's menu state.
            playbackFragment.fullScreen = !playbackFragment.fullScreen;
            playbackFragment.refreshMenu();
            handled = true;
        }
        if (handled) return true;
        // popBackStackImmediate runs synchronously, so the player's back-stack entry is gone
        // before openSettingFragment looks up or adds the settings page.
        if (!FragmentUtils.getFragments(getChildFragmentManager()).isEmpty()) {
            getChildFragmentManager().popBackStackImmediate();
        }
        openSettingFragment();
        return true;
    }

    /**
     * Toggles the menu: an attached menu is removed, otherwise one is looked up by tag in the
     * player's activity or newly created. A new menu gets auto_expand_submenu set to true. It also
     * copies the controller, time-bar scale and fullScreen as they are now; nothing here updates
     * them later.
     */
    @Override
    public final void onLongPressSelect(FragmentActivity activity) {
        // 显示playbackFragment的菜单
        if (currentMenu != null && currentMenu instanceof PlaybackFragment) {
            PlaybackFragment playbackFragment = (PlaybackFragment) currentMenu;
            BaseMenuFragment menuFragment = findActivityFragment("PlaybackMenuFragment");
            if (menuFragment == null) {
                Log.i("PlaybackFragment", "getMenuFragment");
                // A player with no activity is detached, so no menu is added.
                FragmentActivity playbackActivity = playbackFragment.getActivity();
                PlaybackMenuFragment playbackMenuFragment = null;
                if (playbackActivity != null) {
                    if (playbackFragment.getActivity() != null) {
                        playbackMenuFragment = (PlaybackMenuFragment) playbackFragment.getActivity().getSupportFragmentManager().findFragmentByTag("PlaybackMenuFragment");
                    }
                    if (playbackMenuFragment == null) {
                        playbackMenuFragment = new PlaybackMenuFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("auto_expand_submenu", true);
                        playbackMenuFragment.setArguments(bundle);
                        playbackMenuFragment.playbackState = playbackFragment.controller;
                        playbackMenuFragment.timeBarType = playbackFragment.timeBar.getTimebarType();
                        playbackMenuFragment.fullScreen = playbackFragment.fullScreen;
                    }
                }
                if (playbackMenuFragment != null) {
                    // Added visible into frame_menu of the activity's manager, on the back stack,
                    // under the tag that findActivityFragment looks up.
                    FragmentUtils.add(activity.getSupportFragmentManager(), playbackMenuFragment, R.id.frame_menu, "PlaybackMenuFragment", false, true);
                }
            } else {
                popFragment(activity, menuFragment);
            }
        }
    }

    @Override
    public final void onFirstUserVisible() {
        // The settings page is the first thing the tab shows
        openSettingFragment();
    }

    @Override
    public final void showSettingFragment() {
        openSettingFragment();
    }

    /**
     * Pause is forwarded to any current child page, but resume below only reaches a visible one.
     */
    @Override
    public final void onPauseFragment() {
        super.onPauseFragment();
        if (currentMenu != null) {
            currentMenu.onPauseFragment();
        }
    }

    @Override
    public final void onResumeFragment() {
        super.onResumeFragment();
        if (currentMenu != null && currentMenu.isVisible()) {
            currentMenu.onResumeFragment();
        }
    }

    /**
     * Settings removes every child fragment, while the player pops only the top back-stack entry.
     * Other types are ignored, and currentMenu is left unchanged.
     */
    public final void popSubFragment(PlaybackChildFragment subFragment) {
        FragmentManager childFragmentManager;
        if (subFragment instanceof PlaybackSettingFragment) {
            childFragmentManager = getChildFragmentManager();
            FragmentUtils.removeAll(childFragmentManager);
        } else if (subFragment instanceof PlaybackFragment) {
            childFragmentManager = getChildFragmentManager();
            childFragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Reuses the page found under the "SettingFragment" tag and shows it. Otherwise it creates
     * one, gives it this fragment as host and adds it visible into frame_playback. In both cases
     * it becomes currentMenu.
     */
    public final void openSettingFragment() {
        PlaybackSettingFragment playbackSettingFragment = (PlaybackSettingFragment) findChildFragment("SettingFragment");
        if (playbackSettingFragment == null) {
            playbackSettingFragment = new PlaybackSettingFragment();
            playbackSettingFragment.setArguments(new Bundle());
            playbackSettingFragment.playbackHost = this;
            FragmentUtils.add(getChildFragmentManager(), playbackSettingFragment, R.id.frame_playback, "SettingFragment", false);
        } else {
            FragmentUtils.show(playbackSettingFragment);
        }
        currentMenu = playbackSettingFragment;
    }

    /**
     * Holds only a reference to the fragment that owns it.
     */
    public static final class AllEndedListenerImpl implements PlaybackPagerAdapter.AllEndedListener {
        public final RemotePlaybackFragment owner;

        public AllEndedListenerImpl(RemotePlaybackFragment owner) {
            this.owner = owner;
        }
    }
}
