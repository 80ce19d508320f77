/*
 * Tracks whether the user can see a fragment and runs hooks when that changes. The Android
 * lifecycle callbacks and setUserVisibleHint all funnel into updateUserVisible. It combines the
 * view, the hint, the hidden flag and the parent's state into userVisible, fires the first, repeat
 * or invisible hook, pairs it with the resume or pause hook, and then re-evaluates each
 * BaseFragment child. Subclasses fill in the empty hooks. Those with @Subscribe methods bracket
 * their EventBus use with loadData and releaseData.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments. A fragment counts as seen by the user while it has a view, its
 * user-visible hint is set (the main ViewPager clears it on the pages that are not current), it is
 * not hidden, and its parent fragment, if any, is seen too. The first time it becomes seen
 * onFirstUserVisible runs, later onUserVisible, and onUserInvisible when it stops being seen; each
 * change is passed on to the child fragments.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * True while the user sees this fragment.
     */
    public boolean userVisible = false;
    /**
     * True until onFirstUserVisible has run.
     */
    public boolean firstVisible = true;

    public abstract String getFragmentTag();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three run in this order every time a view is created, so a fragment whose view is
        // rebuilt sets up its views and data again.
        setupViews();
        initView();
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady(getActivity());
        // The first visibility check after the view exists happens here, after onActivityReady, so
        // a page that starts current gets onFirstUserVisible at this point.
        updateUserVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the activity resumes the page that the user sees.
        if (userVisible) {
            onResumeFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the page being seen is paused here; a page that became unseen while resumed already
        // got onPauseFragment from updateUserVisible.
        if (userVisible) {
            onPauseFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the computed state is false, so a hint set early runs no hooks
        // until onActivityCreated checks again.
        updateUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // onUserHidden runs before the recompute, so on hiding it comes before onUserInvisible
            // and onPauseFragment.
            onUserHidden();
        }
        updateUserVisible();
    }

    @Override
    public void onDestroyView() {
        // A new view starts unseen; the first-visible hook does not run again.
        userVisible = false;
        super.onDestroyView();
    }

    /**
     * Works out whether the user sees this fragment now and runs the hooks when that changed.
     */
    public void updateUserVisible() {
        // Example: a page with a view, hint true and not hidden, whose BaseFragment parent has
        // userVisible false, ends up false after the parent check below.
        boolean visible = getView() != null && getUserVisibleHint() && !isHidden();
        Fragment parent = getParentFragment();
        if (visible && parent != null) {
            if (parent instanceof BaseFragment) {
                // The parent's own computed flag is used, so an unseen ancestor at any level makes
                // every descendant unseen.
                visible = ((BaseFragment) parent).userVisible;
            } else {
                visible = parent.getUserVisibleHint() && !parent.isHidden();
            }
        }
        // An unchanged state returns here, so repeated calls never fire a hook twice in a row.
        if (visible == userVisible) {
            return;
        }
        // Set before the hooks and the child loop, so children reading this fragment's userVisible
        // see the new value.
        userVisible = visible;
        if (visible) {
            if (firstVisible) {
                firstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
            onShown();
            updateDescribeVisibility();
            // Before onResume, onResume itself runs the resume hook.
            if (isResumed()) {
                onResumeFragment();
            }
        } else {
            onUserInvisible();
            if (isResumed()) {
                onPauseFragment();
            }
        }
        // The child fragment manager is read only while the fragment is added.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateUserVisible();
                }
            }
        }
    }

    /**
     * Runs once the view exists, before initView.
     */
    public void setupViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Fragments with @Subscribe methods call this once their views are set up.
     */
    public void loadData() {
        // Registering from a class without @Subscribe methods makes EventBus throw, hence only
        // such fragments call this.
        registerEventBus();
    }

    public void releaseData() {
        unregisterEventBus();
    }

    public void onActivityReady(FragmentActivity activity) {
    }

    public void onFirstUserVisible() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    /**
     * Run by a fragment at the end of its own onUserVisible / onUserInvisible.
     */
    public void afterUserVisible() {
    }

    public void afterUserInvisible() {
    }

    /**
     * Runs when the fragment is hidden through its fragment manager.
     */
    public void onUserHidden() {
    }

    /**
     * Runs each time the fragment becomes seen, after the visible hooks.
     */
    public void onShown() {
    }

    public void updateDescribeVisibility() {
    }

    /**
     * Runs when the fragment becomes seen and when the activity resumes while it is seen.
     */
    public void onResumeFragment() {
    }

    public void onPauseFragment() {
    }

    public void requestDefaultFocus() {
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    public void registerEventBus() {
        // EventBus throws when the same subscriber registers twice, so repeated loadData calls are
        // guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        // Unregistering a subscriber that is not registered is skipped, so releaseData may be
        // called without a matching loadData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
