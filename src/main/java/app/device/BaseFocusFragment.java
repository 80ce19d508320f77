/*
 * Base fragment that, whenever it is set up or shown again, makes the root view of its listener
 * non-focusable; the listener must be a DeviceManagerFragment, or the cast throws.
 */
package app.device;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.fragment.DeviceManagerFragment;

public abstract class BaseFocusFragment extends BaseFragment {

    public DeviceSelectListener listener;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible acts; a null listener, or a listener without a view, is
        // skipped.
        if (!hidden && listener != null) {
            Fragment fragment = (DeviceManagerFragment) listener;
            if (fragment.getView() != null) {
                fragment.getView().setFocusable(false);
            }
        }
    }
    @Override
    public void setupViews() {
        super.setupViews();
        if (listener != null) {
            Fragment fragment = (DeviceManagerFragment) listener;
            if (fragment.getView() != null) {
                fragment.getView().setFocusable(false);
            }
        }
    }
}
