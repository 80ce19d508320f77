/*
 * Lists devices received from a pairing and imports the chosen ones into DeviceRepository.
 * onCreate reads the list that DeviceImportFragment stored under arg_device_list, and setupViews
 * feeds it to a grid adapter that reports item events back to this fragment. The all and reverse
 * buttons flip each bean's connected flag. Import turns every entry in selectedDevices into a
 * DeviceModel and adds it to the repository, then posts a viewType 0 event, which
 * DeviceListFragment answers by refreshing its adapter, and asks the manager to show the device
 * list.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;
import com.dallatia.camviewplus.tv.view.FocusFixedGridLayoutManager;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import app.device.BaseFocusFragment;
import app.device.DeviceImportBean;
import app.device.GridSpacingDecoration;
import app.fragment.DeviceManagerFragment;
import com.blankj.utilcode.util.SizeUtils;

public class DeviceImportItemListFragment extends BaseFocusFragment implements FocusFixedGridLayoutManager.FocusCallback, DeviceImportItemAdapter.OnImportItemListener {

    @BindView(R.id.import_device_recycview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_all)
    Button mBtnAll;
    @BindView(R.id.btn_import)
    Button mBtnImport;

    /**
     * Set only from the fragment arguments, so it stays null when none were given.
     */
    public ArrayList<DeviceImportBean> devices;
    /**
     * Read by the import handler and by the enabled check on the import button: its contents
     * decide what gets imported.
     */
    public final ArrayList<DeviceImportBean> selectedDevices = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            devices = getArguments().getParcelableArrayList("arg_device_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_import_item_list, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public String getFragmentTag() {
        return "DeviceImportItemListFragment";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        final DeviceImportItemAdapter adapter = new DeviceImportItemAdapter(devices);
        adapter.itemListener = this;
        FocusFixedGridLayoutManager gridLayoutManager = new FocusFixedGridLayoutManager();
        gridLayoutManager.focusCallback = this;
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.addItemDecoration(new GridSpacingDecoration(SizeUtils.dp2px(20.0F)));
        mRecyclerView.setAdapter(adapter);
        // An empty list hides the grid entirely.
        if (adapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        // Focus goes to the fragment's root view so key input starts inside this screen.
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    /**
     * Both horizontal callbacks return true; moveUp also returns true after sending focus to the
     * all button, while moveDown takes no action.
     */
    @Override
    public boolean moveLeft() {
        return true;
    }

    @Override
    public boolean moveRight(View view) {
        return true;
    }

    @Override
    public boolean moveUp() {
        mBtnAll.requestFocus();
        return true;
    }

    @Override
    public void moveDown() {

    }

    @OnClick(R.id.btn_all)
    public void onBtnAllClicked(View view) {
        for (DeviceImportBean m : devices) {
            m.connected.set(true);
            // Notifies each bean's observers so that its bound item view can redraw.
            m.notifyPropertyChanged(1);
        }
        mBtnImport.setEnabled(!selectedDevices.isEmpty());
    }

    @OnClick(R.id.btn_reverse)
    public void onBtnReverse(View view) {
        for (DeviceImportBean m : devices) {
            // Reverse flips every bean, so with two of five selected, the other three become
            // selected.
            m.connected.set(!m.connected.get());
            m.notifyPropertyChanged(1);
        }
        mBtnImport.setEnabled(!selectedDevices.isEmpty());
    }

    @OnClick(R.id.btn_import)
    public void onBtnImport(View view) {
        try {
            // The try wraps the whole loop, so an exception stops the remaining devices, while
            // those already added stay in the repository.
            for (DeviceImportBean d : selectedDevices) {
                DeviceModel dm = new DeviceModel();
                final String p2pId = d.p2pId;
                final String adr = d.address;
                // A non-empty P2P id wins over the address, and a bean with neither is logged and
                // skipped; an empty p2pId with an address set imports by address.
                if (!TextUtils.isEmpty(p2pId)) {
                    dm.address = d.p2pId;
                } else if (!TextUtils.isEmpty(adr)) {
                    dm.address = adr;
                } else {
                    Log.e("DeviceImportItemListFragment", "P2PID and Address are empty");
                    continue;
                }
                dm.port = d.port;
                dm.userName = d.username;
                dm.password = d.password;

                DeviceRepository.INSTANCE.addDevice(new RSDevice(dm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted even when nothing was added; DeviceListFragment rebinds its adapter on viewType
        // 0.
        EventBus.getDefault().post(new ServerListViewEvent(0));

        // listener must be the DeviceManagerFragment that DeviceImportFragment assigned when it
        // created this fragment.
        if (listener != null) {
            ((DeviceManagerFragment)listener).showDeviceListFragment(true);
        }
    }
}
