/*
 * Device-management screen that shows one child at a time in fl_content: an empty-state view, the
 * device list, import, online devices or an edit form. currentFragment tracks the visible child.
 * Each show method reuses the child found by its tag or adds a new one, shows it, then hides the
 * previous child. The list and empty views are added without a back-stack entry, while import,
 * online and edit are added with one, so showDeviceListFragment pops those entries by tag. The
 * back key returns import, online, edit and import-item screens to the list or empty view.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.ui.devices.DeviceImportFragment;
import com.dallatia.camviewplus.tv.ui.devices.DeviceImportItemListFragment;
import com.dallatia.camviewplus.tv.ui.devices.DeviceListFragment;
import com.dallatia.camviewplus.tv.ui.devices.DevicesEmptyFragment;
import com.dallatia.camviewplus.tv.ui.devices.DevicesOnlineFragment;
import com.tencent.mars.xlog.Log;

import app.device.BaseFocusFragment;
import app.device.DeviceEditFragment;
import app.device.DeviceSelectListener;
import com.blankj.utilcode.util.FragmentUtils;

public class DeviceManagerFragment extends BaseMainFragment implements DeviceSelectListener {
    /**
     * Null until the first show. Every show method hides this child and then replaces it, so it
     * must always name the child last displayed.
     */
    public BaseFocusFragment currentFragment;

    @Override
    public String getFragmentTag() {
        return "DeviceManagerFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_manager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        DeviceRepository deviceRepository = DeviceRepository.INSTANCE;
        // The first screen depends on whether the shared repository holds any device. Passing
        // false leaves the new child's focus flag off, since this is not a return from another
        // screen.
        if(deviceRepository.devices.isEmpty()) {
            Log.i("DeviceManagerFragment", "DeviceRepository is Empty");
            showEmptyFragment(false);
        } else {
            Log.i("DeviceManagerFragment", "Device List size: " + deviceRepository.devices.size());
            showDeviceListFragment(false);
        }
    }

    /**
     * fromListFragment becomes focusOnShow only when the empty view is first created. A reused
     * instance keeps its earlier flag.
     */
    public final void showEmptyFragment(boolean fromListFragment) {
        focusRootView();
        FragmentManager fragmentManager = getChildFragmentManager();
        DevicesEmptyFragment emptyFragment = (DevicesEmptyFragment) findChildFragment("DevicesEmptyFragment");
        if(emptyFragment == null) {
            emptyFragment = new DevicesEmptyFragment();
            emptyFragment.focusOnShow = fromListFragment;
            emptyFragment.listener = this;
            FragmentUtils.add(fragmentManager, emptyFragment, R.id.fl_content, "DevicesEmptyFragment", false);
        } else FragmentUtils.show(emptyFragment);
        if(currentFragment != null)
            FragmentUtils.hide(currentFragment);
        currentFragment = emptyFragment;
    }

    /**
     * The root is made focusable first because requestFocus fails on a view that isn't focusable.
     * Before the view exists this does nothing.
     */
    public final void focusRootView() {
        if(getView() != null) {
            getView().setFocusable(true);
            getView().requestFocus();
        }
    }

    public final void showImportFragment() {
        DeviceImportFragment importFragment = (DeviceImportFragment) findChildFragment("DeviceImportFragment");
        if(importFragment == null) {
            importFragment = new DeviceImportFragment();
            importFragment.listener = this;
            // The trailing true also records a back-stack entry, which showDeviceListFragment
            // later pops by this tag.
            FragmentUtils.add(getChildFragmentManager(), importFragment, R.id.fl_content, "DeviceImportFragment", false, true);
        } else FragmentUtils.show(importFragment);
        if(currentFragment != null)
            FragmentUtils.hide(currentFragment);
        currentFragment = importFragment;
    }

    /**
     * device and isEdit (stored as isNew) reach the edit fragment only when it is first created. A
     * reused instance keeps the values from its first show.
     */
    public final void showEditFragment(RSDevice device, boolean isEdit) {
        DeviceEditFragment editFragment = (DeviceEditFragment) findChildFragment("DeviceEditFragment");
        if(editFragment == null) {
            editFragment = new DeviceEditFragment();
            editFragment.device = device;
            editFragment.isNew = isEdit;
            editFragment.listener = this;
            FragmentUtils.add(getChildFragmentManager(), editFragment, R.id.fl_content, "DeviceEditFragment", false, true);
        } else FragmentUtils.show(editFragment);
        if(currentFragment != null)
            FragmentUtils.hide(currentFragment);
        currentFragment = editFragment;
    }

    public final void showOnlineFragment() {
        DevicesOnlineFragment onlineFragment = (DevicesOnlineFragment) findChildFragment("DevicesOnlineFragment");
        if(onlineFragment == null) {
            onlineFragment = new DevicesOnlineFragment();
            onlineFragment.listener = this;
            FragmentUtils.add(getChildFragmentManager(), onlineFragment, R.id.fl_content, "DevicesOnlineFragment", false, true);
        } else FragmentUtils.show(onlineFragment);
        if(currentFragment != null)
            FragmentUtils.hide(currentFragment);
        currentFragment = onlineFragment;
    }

    /**
     * Returns to the list from any child. It first pops the back-stack entries the current child's
     * flow added, then shows the list or creates it. Example: from DeviceEditFragment, it pops the
     * DevicesOnlineFragment entry and then the DeviceEditFragment entry.
     */
    public final void showDeviceListFragment(boolean fromBackEvent) {
        focusRootView();
        FragmentManager fragmentManager = getChildFragmentManager();
        if(currentFragment instanceof DeviceImportItemListFragment) {
            // POP_BACK_STACK_INCLUSIVE removes the named entry and every entry above it.
            // popBackStack only queues the pop, so it happens after this method returns.
            fragmentManager.popBackStack("DeviceImportFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("DevicesOnlineFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if(currentFragment instanceof DeviceEditFragment) {
            fragmentManager.popBackStack("DevicesOnlineFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStack("DeviceEditFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if(currentFragment instanceof DevicesOnlineFragment)
            fragmentManager.popBackStack("DevicesOnlineFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        DeviceListFragment listFragment = (DeviceListFragment) findChildFragment("DeviceListFragment");
        if(listFragment == null) {
            listFragment = new DeviceListFragment();
            // fromBackEvent sets needsFocus only when the list is first created. Back-key returns
            // pass true.
            listFragment.needsFocus = fromBackEvent;
            listFragment.listener = this;
            FragmentUtils.add(fragmentManager, listFragment, R.id.fl_content, "DeviceListFragment", false);
        } else FragmentUtils.show(listFragment);
        if(currentFragment != null)
            FragmentUtils.hide(currentFragment);
        currentFragment = listFragment;
    }

    /**
     * Overrides the base back handling entirely. It returns false when the list, the empty view or
     * no child is showing, so the caller deals with the key.
     */
    @Override
    public boolean onBackKeyPressed(FragmentActivity activity) {
        getChildFragmentManager();
        // From the import item list, the target depends on the repository: with no devices, the
        // empty view with focus on show; otherwise the list.
        if(currentFragment instanceof DeviceImportItemListFragment) {
            focusRootView();
            if(DeviceRepository.INSTANCE.devices.isEmpty()) {
                Log.i("DeviceManagerFragment", "DeviceRepository is Empty");
                showEmptyFragment(true);
            } else {
                Log.i("DeviceManagerFragment", "Device List size: " + DeviceRepository.INSTANCE.devices.size());
                showDeviceListFragment(true);
            }
            return true;
        }
        // Import, online and edit screens all go back to the list, which pops their back-stack
        // entries.
        if(currentFragment instanceof DeviceImportFragment || currentFragment instanceof DevicesOnlineFragment || currentFragment instanceof DeviceEditFragment) {
            focusRootView();
            showDeviceListFragment(true);
            return true;
        }
        Log.i("DeviceManagerFragment", "onBackKeyPressed, currFragment: " + currentFragment);
        return false;
    }
}
