/*
 * Screen shown when there are no devices, offering three ways to add one: manual entry, online
 * search and import. Each button handler casts the inherited listener to DeviceManagerFragment and
 * asks it to switch to the matching screen; while listener is null, the click does nothing. The
 * fragment also moves focus to its root view when it becomes visible, so a TV remote lands on it.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.client.satvision.tv.R;

import app.device.BaseFocusFragment;
import app.fragment.DeviceManagerFragment;

public class DevicesEmptyFragment extends BaseFocusFragment {
    /**
     * When true, setupViews and onShown move focus to this view. Unhiding moves focus whatever
     * this flag says.
     */
    public boolean focusOnShow = false;

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_devices_empty, container, false);
		// Attaches the @OnClick handlers below through DevicesEmptyFragment_ViewBinding.
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void setupViews() {
		super.setupViews();
		// getView is null before the view is created or after it is destroyed, so focus is
		// requested only while a view exists.
		if (focusOnShow && getView() != null) {
			getView().requestFocus();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onShown() {
		super.onShown();
		if (focusOnShow && getView() != null) {
			getView().requestFocus();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && getView() != null) {
			getView().requestFocus();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    public String getFragmentTag() {
        return "DevicesEmptyFragment";
    }


	@OnClick(R.id.add_device_manual)
	public void onAddDeviceManualClicked(View view) {
		// The cast requires listener to be a DeviceManagerFragment; null means no owner is
		// attached, so the click is ignored.
		if (listener != null) {
			((DeviceManagerFragment) listener).showEditFragment(null, true);
		}
	}

	@OnClick(R.id.add_online_device)
	public void onAddOnlineDeviceClicked(View view) {
		if (listener != null) {
			((DeviceManagerFragment) listener).showOnlineFragment();
		}
	}

	@OnClick(R.id.import_device)
	public void onImportDeviceClicked(View view) {
		if (listener != null) {
			((DeviceManagerFragment) listener).showImportFragment();
		}
	}

}
