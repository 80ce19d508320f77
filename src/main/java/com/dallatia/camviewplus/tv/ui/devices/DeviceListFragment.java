/*
 * Shows the devices held in DeviceRepository as a focusable grid and routes the three add buttons
 * to the hosting DeviceManagerFragment. setupViews builds a DeviceListAdapter over the
 * repository's device list, with a spacing decoration and an item animator. A viewType 0 event,
 * posted after an import, rebinds every item. needsFocus decides whether setupViews and onShown
 * pull focus to this screen, while becoming visible again after being hidden always does.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;
import com.dallatia.camviewplus.tv.view.FocusFixedGridLayoutManager;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import animation.DeviceItemAnimator;
import app.device.BaseFocusFragment;
import app.device.ButtonFocusPolicy;
import app.device.DeviceListAdapter;
import app.device.DeviceListView;
import app.device.GridSpacingDecoration;
import app.fragment.DeviceManagerFragment;
import com.blankj.utilcode.util.SizeUtils;

public class DeviceListFragment extends BaseFocusFragment implements DeviceListView {

    @BindView(R.id.recycler_device_list)
    RecyclerView mRecyclerView;

    /**
     * Created in setupViews; onEvent uses it, so events are expected only after the views are set
     * up.
     */
    public DeviceListAdapter adapter;

    /**
     * Read in setupViews and onShown; when it is false, those two leave focus where it is.
     */
    public boolean needsFocus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerListViewEvent event) {
        Log.i("DeviceListFragment", "onEvent: " + event);
        if (event.viewType == 0) {
            // Full refresh: every visible item is rebound.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when this fragment is shown again after being hidden, and takes focus regardless of
        // needsFocus.
        if (!hidden && getView() != null) {
            getView().requestFocus();
        }
    }

    @Override
    public String getFragmentTag() {
        return "DeviceListFragment";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        if (needsFocus && getView() != null) {
            getView().requestFocus();
        }
        // The list reference is taken from the repository once, at setup time.
        final List<RSDevice> devices = DeviceRepository.INSTANCE.devices;
        adapter = new DeviceListAdapter(devices, getContext(), this);
        mRecyclerView.setItemAnimator(new DeviceItemAnimator());

        FocusFixedGridLayoutManager gridLayoutManager = new FocusFixedGridLayoutManager();
        // Key movement at the grid edges is decided by ButtonFocusPolicy here, whereas the import
        // list handles it itself.
        gridLayoutManager.focusCallback = new ButtonFocusPolicy();
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.addItemDecoration(new GridSpacingDecoration(SizeUtils.dp2px(20.0F)));
        mRecyclerView.setAdapter(adapter);

        loadData();
    }

    @OnClick(R.id.add_device_manual)
    public void onAddDeviceManualClicked(View view) {
        // Each add button calls the manager and does nothing when no listener is set; listener
        // must be a DeviceManagerFragment, and showEditFragment is passed null and true.
        if (listener != null) {
            ((DeviceManagerFragment)listener).showEditFragment(null, true);
        }
    }

    @OnClick(R.id.add_online_device)
    public void onAddOnlineDeviceClicked(View view) {
        if (listener != null) {
            ((DeviceManagerFragment)listener).showOnlineFragment();
        }
    }

    @OnClick(R.id.import_device)
    public void onImportDeviceClicked(View view) {
        if (listener != null) {
            ((DeviceManagerFragment)listener).showImportFragment();
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        if (needsFocus && getView() != null) {
            getView().requestFocus();
        }
    }
}
