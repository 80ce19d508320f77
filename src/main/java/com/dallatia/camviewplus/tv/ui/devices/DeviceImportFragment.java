/*
 * Shows a pairing QR code on the TV and switches to the import list once a pairing result arrives.
 * setupViews binds AndServerService, hands this fragment to the service and asks it to refresh the
 * server. onServerStart takes the port and host, builds a one-off token, stores it in
 * DeviceController.authToken and renders an RSDev import link carrying that host and token as a QR
 * image. Server-list events delivered on the main thread drive the rest: viewType 6 opens a
 * pairing-success dialog, and viewType 5 closes it and swaps the manager's visible child for
 * DeviceImportItemListFragment. onDestroy unbinds the connection created in setupViews.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.andserver.AndServerService;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;
import com.tencent.mars.xlog.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import device.DeviceController;
import app.device.BaseFocusFragment;
import app.device.DeviceImportBean;
import dialog.AlertDialogs;
import dialog.DialogHolder;
import app.fragment.DeviceManagerFragment;
import qrcode.QrCodeHelper;
import qrcode.QrCodeSize;
import server.ServerStartListener;
import com.blankj.utilcode.util.FragmentUtils;

public class DeviceImportFragment extends BaseFocusFragment implements ServerStartListener {

    /**
     * Filled by DeviceImportFragment_ViewBinding when ButterKnife.bind runs in onCreateView; it
     * takes focus in setupViews and later receives the QR bitmap.
     */
    @BindView(R.id.iv_qr_code)
    ImageView mIvQRCodeView;
    /**
     * Loading indicator, hidden in onServerStart whether or not a host address arrived.
     */
    @BindView(R.id.pg_bar_loading)
    ProgressBar mPgBarLoading;

    /**
     * Created in setupViews and kept so onDestroy can unbind the very same connection object.
     */
    public ServiceConnection serviceConnection;
    /**
     * Holds the dialog opened on a viewType 6 event, so that the next viewType 5 event can dismiss
     * it.
     */
    public DialogHolder progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_import, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Releases the binding made in setupViews; with BIND_AUTO_CREATE the service may be
            // destroyed once no client remains bound.
            getActivity().unbindService(serviceConnection);
        }
        releaseData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerListViewEvent event) {
        Log.i("DeviceImportFragment", "onEvent: " + event);
        // 5 and 6 are the only view types this fragment acts on; any other event is only logged.
        if (event.viewType == 5) {
            if (progressDialog != null && progressDialog.dialog.isShowing()) {
                Dialog shownDialog = progressDialog.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    progressDialog.dialog.dismiss();
                }
            }
            // The cast below needs the payload to be an ArrayList, and listener must be the
            // hosting DeviceManagerFragment, since it is cast to that type.
            if (event.serverList != null && listener != null) {
                ArrayList<DeviceImportBean> list = (ArrayList<DeviceImportBean>) event.serverList;
                DeviceManagerFragment managerFragment = (DeviceManagerFragment) listener;
                Log.i("DeviceManagerFragment", "showDeviceImportItemListFragment, list size: " + list.size());
                // A list fragment already registered under this tag is only shown again and keeps
                // the arguments it was created with; otherwise a new one gets the list under
                // arg_device_list, reports to the manager, and is added to the manager's content
                // container, visible and on the back stack.
                DeviceImportItemListFragment fragment =
                        (DeviceImportItemListFragment) managerFragment.findChildFragment("DeviceImportItemListFragment");
                if (fragment == null) {
                    fragment = new DeviceImportItemListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("arg_device_list", list);
                    fragment.setArguments(bundle);
                    fragment.listener = managerFragment;
                    FragmentUtils.add(managerFragment.getChildFragmentManager(), fragment, R.id.fl_content,
                            "DeviceImportItemListFragment", false, true);
                } else {
                    FragmentUtils.show(fragment);
                }
                // The manager tracks one visible child: the previous one is hidden and the list
                // fragment becomes current.
                BaseFocusFragment current = managerFragment.currentFragment;
                if (current != null) {
                    FragmentUtils.hide(current);
                }
                managerFragment.currentFragment = fragment;
            }
        } else if (event.viewType == 6) {
            // Stored in progressDialog so the following viewType 5 event can close it; the confirm
            // button is given no callback.
            progressDialog = AlertDialogs.showDialog(getContext(), getString(R.string.AUTHORITY_NOTICE_TITLE),
                    getString(R.string.SERVERLIST_PAIRING_SUCCESS),
                    getString(R.string.IDS_CONFIRM), null,
                    null, null, true);
        }

    }

    @Override
    public String getFragmentTag() {
        return "DeviceImportFragment";
    }

    @Override
    public void setupViews() {
        super.setupViews();
        mIvQRCodeView.requestFocus();

        // onServiceConnected stores this fragment in the service and calls refreshServer; this
        // fragment implements ServerStartListener, whose onServerStart takes the port and host.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                AndServerService andServerService = ((AndServerService.LocalBinder) service).getService();
                andServerService.fragment = DeviceImportFragment.this;
                andServerService.refreshServer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // BIND_AUTO_CREATE creates the service if it is not already running; without an activity
        // the bind is skipped.
        Intent intent = new Intent(getActivity(), AndServerService.class);
        if (getActivity() != null) {
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // loadData comes from BaseFocusFragment and runs right after the bind request, not after
        // the service connects.
        loadData();
    }

    @Override
    public void onServerStart(int port, String hostAddress) {
        Log.i("DeviceImportFragment", "onServerStart, hostAddress: " + hostAddress);
        mPgBarLoading.setVisibility(View.GONE);
        // With an empty host the spinner is still hidden, but no token or QR code is produced.
        if (!TextUtils.isEmpty(hostAddress)) {

            String address = "https://" + hostAddress + ":" + port;

            Random random = new SecureRandom();
            String token = "";

            // The expression starts with the string "35", so each length % 10 is appended as one
            // digit of text, giving "35" plus seven digits; a 5-letter BRAND adds "5", and
            // SUPPORTED_ABIS contributes its element count.
            String m_szDevIDShort = "35" +
                    Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.SUPPORTED_ABIS.length % 10 + Build.DEVICE.length() % 10 +
                    Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10;

            String serial = null;

            try {
                // Build.SERIAL is read through reflection; a missing field or a null value throws
                // and lands in the catch.
                serial = android.os.Build.class.getField("SERIAL").get(null).toString();

                // The digit string's hashCode fills the high 64 bits and the serial's hashCode the
                // low 64 bits, so the same device and build always yield the same id.
                m_szDevIDShort = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            } catch (Exception e) {
                // Without a serial the low half is a fixed value, so the id then depends only on
                // the build digits.
                m_szDevIDShort = new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
            }

            // A fresh random 128-bit value on every onServerStart call, so each server start
            // produces a different token.
            UUID deviceUuid = new UUID(random.nextLong(), random.nextLong());

            // The pairing token interleaves the device id with the reversed random-seeded id
            String uuid1 = m_szDevIDShort.replace("-", "");
            String uuid2 = deviceUuid.toString().replaceAll("-","");

            StringBuilder sb = new StringBuilder();
            String uuid1Last = "";
            if(uuid2!=null){
                int strLen = uuid2.length();

                if(strLen <= 1){
                    uuid1Last = uuid2;
                }else{
                    // Both UUID strings are 32 hex digits once hyphens are removed, so half is 16
                    // and the loop swaps position i with 31 - i, reversing the string; "a1b2"
                    // would become "2b1a".
                    int half = strLen>>1;

                    char[] charArray = uuid2.toCharArray();
                    char temp;
                    for(int i=0;i<half;i++){
                        temp = charArray[i];
                        charArray[i] = charArray[strLen-1-i];
                        charArray[strLen-1-i] = temp;
                    }
                    uuid1Last = new String(charArray);
                }
            }

            // For two 32-character inputs the else branch runs and suffix is empty; it only
            // carries an unmatched tail when the lengths differ.
            String suffix = "";
            if(uuid1.length() > uuid1Last.length()){
                suffix = uuid1.substring(uuid1Last.length());
            }else{
                suffix = uuid1Last.substring(uuid1.length());
            }

            // Alternates one character from each string: "abcd" and "4321" give "a4b3c2d1", and
            // two 32-character inputs give 64 characters.
            for (int i = 0; i < uuid1.length() && i < uuid1Last.length(); i++) {
                sb.append(uuid1.charAt(i));
                sb.append(uuid1Last.charAt(i));
            }

            sb.append(suffix);

            token = sb.toString();

            // Keeps 32 of the 64 characters, positions 6 to 37, which are characters 3 to 18 of
            // the device id interleaved with characters 3 to 18 of the reversed random string.
            token = token.substring(6,38);

            // Shared static copy of the token, set before the QR code is built; a later
            // onServerStart replaces it.
            DeviceController.authToken = token;

            String text = "RSDev://devices/import?redirect_host=" + address + "&token=" + token;
            // The token is masked before logging; the full link goes only into the QR image.
            Log.i("DeviceImportFragment", "text: " + text.replace(token, "***"));
            Bitmap b = null;

            try {
                // A failure while building the bitmap is printed, and the image view is left
                // unchanged.
                b = QrCodeHelper.createQrBitmap(text, QrCodeSize.forContext(getContext().getApplicationContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (b != null) {
                // Glide loads the in-memory bitmap into the view; with a null bitmap this step is
                // skipped.
                Glide.with(getContext()).load(b).into(mIvQRCodeView);
            }
        }
    }
}
