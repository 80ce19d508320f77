/*
 * Base for main-screen fragments. It logs remote-key callbacks, requires the host activity to
 * implement OnFragmentInteractionListener, and reports attach, detach and resume to that listener.
 * The back key is tried in order: pop the activity-level menu fragment named by the top child, let
 * the top child handle back itself, then pop this fragment's child back stack. Returning false
 * hands the key back to the caller.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.adapter.BaseMenuFragment;
import app.base.BackKeyListener;
import app.base.BaseFragment;
import app.base.MenuKeyListener;
import app.base.MenuTagProvider;
import com.blankj.utilcode.util.FragmentUtils;

import com.tencent.mars.xlog.Log;

public abstract class BaseMainFragment extends BaseFragment implements MenuKeyListener, BackKeyListener {
    public OnFragmentInteractionListener listener;

    @Override
    public void onLeftPressed(FragmentActivity activity) {
        Log.d(getFragmentTag(), "onMenuLeftFocused in BaseMainFragment");
    }

    @Override
    public void onSelectReleased() {
    }

    @Override
    public void onLongPressSelect(FragmentActivity activity) {
        Log.d(getFragmentTag(), "onMenuKeyClicked in BaseMainFragment");
    }

    @Override
    public boolean onBackKeyPressed(FragmentActivity activity) {
        Log.d(getFragmentTag(), "onBackKeyPressed in BaseMainFragment");
        // getTop returns null when there is no child. Every child must be a BaseFragment, or this
        // cast throws ClassCastException.
        BaseFragment topFragment = (BaseFragment) FragmentUtils.getTop(getChildFragmentManager());
        if(topFragment != null) {
            if(topFragment instanceof MenuTagProvider) {
                BaseMenuFragment menuFragment = findActivityFragment(((MenuTagProvider) topFragment).getMenuTag());
                if(menuFragment != null) {
                    // This pops the activity's back stack, not the child stack of this fragment.
                    popFragment(activity, menuFragment);
                    return true;
                }
            }
            // Reached only when the top child names no menu fragment, or that menu fragment isn't
            // found.
            if(topFragment instanceof BackKeyListener && ((BackKeyListener) topFragment).onBackKeyPressed(activity))
                return true;
        }
        // Fallback: while any child fragment exists, one child back-stack entry is popped
        // immediately and the key counts as handled.
        if(!FragmentUtils.getFragments(getChildFragmentManager()).isEmpty()) {
            getChildFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }

    public final BaseFragment findChildFragment(String tag) {
        return (BaseFragment) getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns null while detached from an activity. A fragment of another type under this tag
     * makes the cast throw.
     */
    public final BaseMenuFragment findActivityFragment(String tag) {
        if(getActivity() != null)
            return (BaseMenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        return null;
    }

    public static void popFragment(FragmentActivity activity, BaseMenuFragment fragment) {
        // Does nothing for a missing or finishing activity, or a menu fragment already being
        // removed, so a removal in progress isn't popped again.
        if(activity == null || activity.isFinishing() || fragment.isRemoving())
            return;

        if(!FragmentUtils.getFragments(activity.getSupportFragmentManager()).isEmpty())
            activity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host that doesn't implement the listener fails at attach time rather than on a later
        // callback.
        if(context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
            listener.onFragmentAttached();
        } else throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if(listener != null) {
            listener.onFragmentDetached(this);
            // The reference is cleared so resume calls after detach do nothing and the activity
            // isn't kept referenced.
            listener = null;
        }
    }

    @Override
    public void onResumeFragment() {
        if(listener != null)
            listener.onFragmentResumed(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentAttached();

        void onFragmentDetached(BaseMainFragment fragment);

        void onFragmentResumed(BaseMainFragment fragment);
    }
}
