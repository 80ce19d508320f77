/*
 * Keeps the live state of one recorder or camera: its login session, device type, online and
 * status observables, and its list of channels. login() opens a native DeviceLogin session. Status
 * JSON and alarm messages come back through onDeviceJson and onDeviceMessage, are posted to a
 * main-looper Handler, and are applied by the static handleConnectionStatus and
 * handleAlarmMessage. A "success" status fills the device from either the HTTP channel and device
 * info or, for the "media" protocol, the native login response; it then builds, trims or extends
 * the channel list and saves changes through DatabaseHolder. Logout and channel changes are
 * announced on EventBus as RSDeviceEvent, and push registration as ActionEvent.
 */
package com.dallatia.camviewplus.tv.model.data;

import app.support.AppContextHolder;
import app.support.ViewCallback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.camview.control.DeviceLogin;

import com.blankj.utilcode.util.Utils;
import com.dallatia.camviewplus.tv.model.ChannelModel;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.RSDefine.ActionEventType;
import com.dallatia.camviewplus.tv.model.data.RSDefine.ConnectionType;
import com.dallatia.camviewplus.tv.model.data.RSDefine.RSDeviceType;
import com.dallatia.camviewplus.tv.model.data.RSDefine.RSErrorCode;
import com.dallatia.camviewplus.tv.model.event.ActionEvent;
import com.dallatia.camviewplus.tv.model.event.RSDeviceEvent;
import com.dallatia.network.dallatia.api.ApiChannelInfo;
import com.dallatia.network.dallatia.api.ApiDeviceInfo;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.tencent.mars.xlog.Log;

import app.db.migration.DatabaseHolder;
import app.playback.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import app.device.DeviceMessageListener;

import com.blankj.utilcode.util.ProcessUtils;

/**
 * Extends BaseObservable so data-binding observers can follow it; the Observable members carry the
 * state they are notified of, while the plain public fields are written directly by the handlers
 * below.
 */
public class RSDevice extends BaseObservable implements DeviceMessageListener {

    private static final String _TAG = "RSDevice";

    /**
     * Non-null exactly while a login is active: login() returns early when it is set, logout()
     * clears it, and both message handlers drop messages when it is null.
     */
    public DeviceLogin loginSession;

    /**
     * Stored device record. It is read for the address, port, push settings and primaryKey, and is
     * written to the database only when primaryKey is non-null, except in setDeviceName.
     */
    public volatile DeviceModel model;
    /**
     * Raw native login response, set only by a "media" protocol success. hasRight, hasZeroChannel,
     * hasControlFlag and the zero-channel alarms read its fields, and while it is null they report
     * no rights and no zero channel.
     */
    public JSONObject deviceJson = null;    // device JSon
    public int analogChannelNum;            // analog channel count (MDVR)
    public RSDefine.RSDeviceType deviceType = RSDeviceType.DVR;     // device type
    public Boolean pageControlEnabled = true;   // 是否支持分页控制

    // P2P/转发 各种连接状态
    public final ObservableField<RSDefine.ConnectionType> connectionType = new ObservableField<RSDefine.ConnectionType>(RSDefine.ConnectionType.CONNECTION_NORMAL);
    public final ObservableField<String> deviceName = new ObservableField<String>("");  // devices name
    public final ObservableField<String> status = new ObservableField<String>("connecting");                   // Device login process status
    public final ObservableField<String> statusReport = new ObservableField<String>("");         // State Report Message
    public final ObservableField<String> paramChangeInfo = new ObservableField<String>("");      // Parameter change reporting message
    public final ObservableBoolean online = new ObservableBoolean(false);               // Whether the device is online
    public final ObservableField<String> extraInfo = new ObservableField<String>("");

    /**
     * The alarm handlers index this list directly by the channel number in a message; channels
     * built by handleConnectionStatus are added in order with channelNo 0, 1, 2 and so on.
     */
    public List<RSChannel> channels = new ArrayList<>();
    /**
     * Keyed by the HTTP channel identifier string; only the HTTP login path fills it.
     */
    public final HashMap<String, RSChannel> channelsByNo = new HashMap<>();    // channel


    /**
     * When present with a protocol other than "media", it marks an HTTP login; see isHttpProtocol.
     */
    public ApiLoginInfo loginInfo; //新协议使用
    public ApiDeviceInfo deviceInfo;
    public ApiChannelInfo channelInfo;
    public ApiDevice apiDevice;
    /**
     * Set by "first_login_flag" and cleared by an HTTP "success"; while it is true, a "close"
     * status neither marks the device offline nor changes its status.
     */
    public boolean firstLogin = false;

    /**
     * Bound to the main looper, so both handlers, and every observable they set, run on the main
     * thread whatever thread the callbacks arrive on. A message with what 0 carries a status JSON
     * string from onDeviceJson; what 1 carries a Bundle with "type" and "param" from
     * onDeviceMessage. A JSONException is only printed, and the message is dropped.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String status = (String) msg.obj;
                    try {
                        handleConnectionStatus(RSDevice.this, status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1: {
                    Bundle bundle = (Bundle) msg.obj;
                    String type = bundle.getString("type");
                    String param = bundle.getString("param");
                    try {
                        handleAlarmMessage(RSDevice.this, type, param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Leaves model null; model must be assigned before login, logout or the handlers run, because
     * they read model.address.
     */
    public RSDevice() {
    }

    /**
     * Shows the stored device name at once, before any login reply arrives.
     */
    public RSDevice(DeviceModel model) {
        this.model = model;
        deviceName.set(model.devName);
    }


    /*
    每个设备中都有一组通道
    */

    public RSChannel findChannelByPrimaryKey(long key) {
        // Linear scan; returns null when no channel's stored primary key matches.
        for (RSChannel channel : channels) {
            if (channel.model.primaryKey.longValue() == key) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Tests one bit of the UserSetRight mask from the login response; an HTTP login grants every
     * right. Example: UserSetRight 10 (binary 1010) with bit 1 gives (10 >> 1) & 1 = 1, true; with
     * bit 2 it gives (10 >> 2) & 1 = 0, false.
     */
    public boolean hasRight(int bit) {
        if (isHttpProtocol()) {
            return true;
        }
        if (deviceJson == null) {
            return false;
        }

        long userRight = deviceJson.optLong("UserSetRight");
        return ((userRight >> bit) & 0x1) == 1;
    }

    /**
     * True only when the address has at least three characters, contains no dot, starts with
     * "RSV", is not exactly 20 characters long, and the current connection is relay. Example:
     * "RSV1234" over relay gives true; the same address over P2P gives false.
     */
    public boolean isRelayRsvDevice() {
        String address = model.address;
        if (address.length() < 3) {
            return false;
        }
        if (address.contains(".")) {
            return false;
        }
        return "RSV".equals(address.substring(0, 3)) && address.length() != 20 && connectionType.get() == RSDefine.ConnectionType.CONNECTION_RELAY;
    }

    /**
     * 是否通过 http 协议登录的
     */
    public boolean isHttpProtocol() {
        // A missing loginInfo, such as before any login, counts as not HTTP.
        return loginInfo != null && !"media".equals(loginInfo.getProtocol());
    }

    /**
     * 是否有通道0
     */
    public boolean hasZeroChannel() {
        // Only the native login response can announce a zero channel. HTTP logins, a missing
        // response and IPC devices all give false; otherwise ZeroChFlag must equal 1.
        // handleConnectionStatus therefore assigns deviceJson and deviceType before it calls this.
        if (isHttpProtocol()) {
            return false;
        }
        if (deviceJson == null) {
            return false;
        }

        if (RSDeviceType.IPC.equals(deviceType)) {
            return false;
        }
        return deviceJson.optInt("ZeroChFlag")==1;
    }

    /**
     * HTTP logins answer from the parsed device info (a wireless device gives true). Native logins
     * test bit 3 of ControlBit2, so ControlBit2 8 (binary 1000) gives true and 7 gives false.
     */
    public boolean hasControlFlag() {
        if (isHttpProtocol()) {
            return apiDevice != null && apiDevice.isWireless();
        }
        if (deviceJson == null) {
            return false;
        }
        return ((deviceJson.optLong("ControlBit2") >> 3) & 0x1) != 0;
    }

    /**
     * 设备登录
     */
    public void login() {
        // Proceeds only in the app's main process, and only when no session exists yet.
        Log.i(_TAG, "[%s] called login", model.address);
        // 只在主进程中登录设备，子进程不登陆设备
        if (!Utils.getApp().getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            return;
        }

        if (loginSession != null) {     // 已经登录了
            return;
        }

        // Every login starts from the normal connection type; relay or P2P is set again only when
        // the status stream reports "relay mode" or "p2p mode".
        RSDefine.ConnectionType curConnectionType = connectionType.get();
        if (curConnectionType != ConnectionType.CONNECTION_NORMAL) {
            connectionType.set(ConnectionType.CONNECTION_NORMAL);
        }

        // The session is stored before login(this) runs, so a second login() during connection
        // returns at the check above. This device, which implements onDeviceJson and
        // onDeviceMessage, is handed to the session. A JSONException from it is only printed, and
        // loginSession stays set.
        loginSession = new DeviceLogin();
        try {
            Log.i(_TAG, "===>> [%s] startLogin", model.address);
            loginSession.login(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备登出
     */
    public void logout() {
        // Works without a session as well; in that case only the status and connection-type reset
        // below take effect.
        Log.i(_TAG, "[%s] called logout", model.address);
        if (loginSession != null) {
            Log.i(_TAG, "===>> [%s] logout devName: %s", model.address, deviceName.get());
            DeviceLogin session = loginSession;
            int logoutResult = JniHandler.rs_device_logout(session.deviceHandle);
            // the native device is destroyed only after a successful logout
            if (RSErrorCode.fromCode(logoutResult) != RSErrorCode.rs_success) {
                RSErrorCode.fromCode(logoutResult);
            } else {
                int destroyResult = JniHandler.rs_destroy_device(session.deviceHandle);
                session.deviceHandle = 0L;
                RSErrorCode.fromCode(destroyResult);
            }
            // Whatever the native result, the session is dropped here, so late callbacks are
            // ignored by the handlers and login() can open a new one. Event type 0 is posted after
            // the device is marked offline.
            loginSession = null;

            setOnline(false);
            postDeviceEvent(0, null);
        }

        // Runs even without a session; setStatus keeps an earlier error status rather than
        // overwriting it with "close".
        setStatus("close");

        ConnectionType connType = connectionType.get();
        if (connType != ConnectionType.CONNECTION_NORMAL) {
            connectionType.set(ConnectionType.CONNECTION_NORMAL);
        }
    }

    /**
     * set device status
     */

    public void setStatus(String status) {
        // A "close" never replaces "max user", "user or password error" or "http api version
        // error", so the reason a login failed remains visible after the connection closes. Any
        // other status, or "close" over a normal status, is stored.
        if (!(("max user".equals(this.status.get())
                || "user or password error".equals(this.status.get())
                || "http api version error".equals(this.status.get())) && "close".equals(status))) {
            this.status.set(status);
        }

        // A password error ends the session. logout() then calls setStatus("close"), which the
        // rule above ignores because the status already holds the error, so the recursion stops
        // after one step.
        if ("user or password error".equals(status)) {
            logout();
        }
    }


    /**
     * Static, but always called with the owning device; messages that arrive after logout are
     * dropped because loginSession is null by then.
     */
    public static void handleConnectionStatus(RSDevice device, String param) throws JSONException {
        if (device.loginSession == null) {
            return;
        }

        // param is a JSON object whose "status" string selects the branch; a missing status throws
        // JSONException, which the handler prints.
        JSONObject statusInfo = new JSONObject(param);
        String type = statusInfo.getString("status");

        Log.i(_TAG, "[%s] processConnectionStatus, DevName: [%s], type: %s", device.model.address, device.model.devName, type);

        switch (type) {
            case "close":
                if (!device.firstLogin) {
                    device.setOnline(false);
                    device.setStatus("close");
                }
                break;
            case "connecting":
                device.setStatus("connecting");
                break;
            case "max user":
            // "http have login" is reported to the UI as "max user" too.
            case "http have login":
                device.setStatus("max user");
                break;
            case "user logined":
                device.setStatus("user logined");
                break;
            case "user or password error":
                device.setStatus("user or password error");
                break;
            // Only the connection type changes here; status and online state stay as they are.
            case "relay mode": {
                ConnectionType connectionType = ConnectionType.CONNECTION_RELAY;
                ConnectionType state = device.connectionType.get();
                if (connectionType != state) {
                    device.connectionType.set(connectionType);
                }
                break;
            }
            case "p2p mode": {
                ConnectionType connectionType = ConnectionType.CONNECTION_P2P;
                ConnectionType state = device.connectionType.get();
                if (connectionType != state) {
                    device.connectionType.set(connectionType);
                }
                break;
            }
            case "forbidden ip":
                device.setStatus("forbidden ip");
                break;
            case "unknown error":
                device.setStatus("unknown error");
                break;
            // "ip filter", "user disabled", "force change password" and "force close brower" are
            // all shown as "connecting" rather than as a distinct error.
            case "ip filter":
                device.setStatus("connecting");
                break;
            case "user disabled":
            case "force change password":
                device.setStatus("connecting");
                break;
            case "user no right":
                device.setStatus("user no right");
                break;
            case "force close brower":
                device.setStatus("connecting");
                break;
            case "http api version error": // 设备的http api版本不支持，请更新设备固件或更新app
                break;
            case "first_login_flag": {  // 第一次登录需要重置用户密码
                device.firstLogin = true;
                JSONObject info = statusInfo.optJSONObject("info");
                // Without an info object, firstLogin is still set but the status is not changed.
                if (info != null) {
                    device.updateLoginInfo(info);
                    device.setStatus("first_login_flag");
                }
                break;
            }
            case "success": {     // 设备登录成功
                // Two paths follow. An info object whose protocol is not "media" takes the HTTP
                // branch, which breaks at its end; otherwise, with no info or protocol "media",
                // the native login response below is parsed.
                JSONObject connectInfo = statusInfo.optJSONObject("info");
                if (connectInfo != null) {
                    device.updateLoginInfo(connectInfo);
                }

                if (connectInfo != null && !"media".equals(connectInfo.optString("protocol"))) {
                    Log.e(_TAG, "process connect info: %s", connectInfo.toString());
                    String channelInfo = connectInfo.optString("channel_info");
                    String deviceInfo = connectInfo.optString("device_info");
                    // Either parse may yield null; each null skips its own part below, while
                    // status and online are still set.
                    device.channelInfo = (ApiChannelInfo) AppContextHolder.parseJson(channelInfo, ApiChannelInfo.class);
                    device.deviceInfo = (ApiDeviceInfo) AppContextHolder.parseJson(deviceInfo, ApiDeviceInfo.class);
                    device.firstLogin = false;

                    if (device.deviceInfo != null) {
                        device.apiDevice = new ApiDevice(device.deviceInfo);
                        device.deviceInfo.getData().getDeviceType();
                        device.deviceInfo.getData().getPushType();
                        device.deviceInfo.getData().getMacAddr();
                        device.deviceInfo.getData().getP2pID();
                        // On this path the device type and the analog channel count come from the
                        // HTTP device info.
                        device.deviceType = device.apiDevice.getDeviceType();
                        device.analogChannelNum = device.apiDevice.getAnalogChannelCount();

                        if (device.model.primaryKey != null) {
                            DatabaseHolder.helper.deviceModelDao.update(device.model);
                        }
                    }

                    // setOnline runs before the channel list is built, so channels created below
                    // are not switched online by this call.
                    device.setStatus("success");
                    device.setOnline(true);

                    if (device.channelInfo != null) {
                        List<ApiChannelInfo.ChannelInfo> channelInfos = device.channelInfo.getData().getChannelParam().getItems();
                        // Empty list: every channel is built from scratch with channelNo 0, 1, 2
                        // in reply order, and the name falls back to the channel identifier when
                        // the reply's name is empty. channelsByNo keeps the first channel for a
                        // repeated identifier.
                        boolean isNeedRefreshChannelInfo = device.channels == null || device.channels.size() == 0;
                        if (isNeedRefreshChannelInfo) {
                            int index = 0;
                            for (ApiChannelInfo.ChannelInfo info : channelInfos) {
                                ChannelModel channelModel = new ChannelModel();
                                channelModel.channelNo = index;
                                channelModel.channelName = TextUtils.isEmpty(info.getChannelName()) ? info.getChannel() : info.getChannelName();
                                index++;
                                if (device.model.primaryKey != null) {
                                    channelModel.deviceKey = device.model.primaryKey;
                                }
                                RSChannel channel = new RSChannel(channelModel);
                                channel.setDevice(device);
                                channel.channelAbility = new ApiChannel(info);
                                channel.updateChannelInfo(info);
                                if (device.model.primaryKey != null) {
                                    DatabaseHolder.helper.insert(channelModel);
                                }
                                device.channels.add(channel);
                                if (!device.channelsByNo.containsKey(info.getChannel())) {
                                    device.channelsByNo.put(info.getChannel(), channel);
                                }
                            }
                        } else {
                            // More local channels than reply items: those whose channelNo is at or
                            // past the item count are removed, so 8 local channels and 4 items
                            // remove channelNo 4 to 7. The remaining channels keep their old info
                            // in this branch.
                            if (device.channels.size() > channelInfos.size()) {
                                Iterator<RSChannel> iterator = device.channels.iterator();

                                while (iterator.hasNext()) {
                                    RSChannel channel = iterator.next();
                                    int channelNo = channel.model.channelNo;
                                    if (channelNo >= channelInfos.size()) {
                                        if (device.model.primaryKey != null) {
                                            DatabaseHolder.helper.channelModelDao.delete(channel.model);
                                        }
                                        iterator.remove();
                                    }
                                }
                            } else {
                                // Otherwise the existing channels are refreshed in place by
                                // position and new ones are appended for the extra items: 4 local
                                // channels and 6 items refresh positions 0 to 3 and add channelNo
                                // 4 and 5.
                                for (int i = 0; i < channelInfos.size(); i++) {
                                    ApiChannelInfo.ChannelInfo info = channelInfos.get(i);
                                    if (i < device.channels.size()) {
                                        RSChannel channel = device.channels.get(i);
                                        channel.channelAbility = new ApiChannel(info);
                                        channel.updateChannelInfo(info);
                                        device.channelsByNo.put(info.getChannel(), channel);
                                    } else {
                                        ChannelModel channelModel = new ChannelModel();
                                        channelModel.channelNo = i;
                                        channelModel.channelName = TextUtils.isEmpty(info.getChannelName()) ? info.getChannel() : info.getChannelName();
                                        if (device.model.primaryKey != null) {
                                            channelModel.deviceKey = device.model.primaryKey;
                                        }
                                        RSChannel channel = new RSChannel(channelModel);
                                        channel.setDevice(device);
                                        channel.channelAbility = new ApiChannel(info);
                                        channel.updateChannelInfo(info);
                                        if (device.model.primaryKey != null) {
                                            DatabaseHolder.helper.insert(channelModel);
                                        }
                                        device.channels.add(channel);
                                        device.channelsByNo.put(info.getChannel(), channel);
                                    }
                                }
                            }
                        }
                    }

                    break;
                }

                // 解析登录返回信息
                long handle = device.loginSession.deviceHandle;
                String loginRsp = handle != 0L ? JniHandler.rs_get_login_rsp(handle) : null;
                if (loginRsp == null) {
                    break;
                }

                JSONObject rspJson = new JSONObject(loginRsp);
                // Must be assigned before hasZeroChannel is called below, which reads it.
                device.deviceJson = rspJson;

                int httpsPort = rspJson.optInt("https_port");
                String httpApiVersion = rspJson.optString("http_api_version");
                Log.d(_TAG, "[%s] http_api_version: %s  https_port:%d", device.model.address, httpApiVersion, httpsPort);

                if (device.deviceJson != null) {
                    int highType = device.deviceJson.getInt("HighType");
                    // The device type is taken from bits 8 to 11 of HighType. HighType 0x0312
                    // gives (0x312 >> 8) & 0xf = 3, which selects the RSDeviceType whose code is
                    // 3, or DVR when no type has that code.
                    int typeCode = (highType >> 8) & 0xf;
                    RSDeviceType matchedType = RSDeviceType.DVR;
                    for (RSDeviceType deviceType : RSDeviceType.values()) {
                        if (deviceType.code == typeCode) {
                            matchedType = deviceType;
                            break;
                        }
                    }
                    device.deviceType = matchedType;
                    device.model.pushType = device.deviceJson.getInt("PushType");
                    String devName = device.deviceJson.getString("DeviceName");
                    Log.e(_TAG, "updateDeviceInfos, localDevName: %s, remoteDevName: %s", device.model.devName, devName);
                    // The previous push identifier is kept so that a change can be unregistered
                    // below.
                    String localMac = device.model.pushId; //获取本地存储的push码

                    // Push types 1 and 5 take the identifier from MacAddr, types 3 and 6 from
                    // p2pId; any other value leaves pushId as stored.
                    if (device.model.pushType == 1) {            //判断push类型
                        device.model.pushId = device.deviceJson.getString("MacAddr");
                        Log.i(_TAG, "[%s] PushType: BaiDuPush", device.model.address);
                    } else if (device.model.pushType == 3) {
                        device.model.pushId = device.deviceJson.getString("p2pId");
                        Log.i(_TAG, "[%s] PushType: GCMPush", device.model.address);
                    } else if (device.model.pushType == 5) {
                        device.model.pushId = device.deviceJson.getString("MacAddr");
                        Log.i(_TAG, "[%s] PushType: DallaTiaPush", device.model.address);
                    } else if (device.model.pushType == 6) {
                        device.model.pushId = device.deviceJson.getString("p2pId");
                        Log.i(_TAG, "[%s] PushType: TutkPush", device.model.address);
                    }

                    // setDeviceName saves the model as well; the update below saves the remaining
                    // fields, but only for stored devices.
                    device.setDeviceName(devName);
                    device.model.protocol = "media";

                    device.analogChannelNum = device.deviceJson.getInt("AnalogChNum");

                    long controlBit2 = device.deviceJson != null ? device.deviceJson.optLong("PageControl") : 0;
                    //是否支持分页控制
                    device.pageControlEnabled = ((controlBit2 >> 11) & 0x1) == 0x1; //该字段 1代表为支持0代表不支持

                    if (device.model.primaryKey != null) {
                        DatabaseHolder.helper.deviceModelDao.update(device.model);
                    }

                    // A zero channel adds one slot after the real channels. ChannelNum 4 with
                    // ZeroChFlag 1 gives 5 slots: channelNo 0 to 3 are real and 4 is the zero
                    // channel.
                    int channelNum = device.deviceJson.getInt("ChannelNum");
                    int realChannelSum = device.deviceJson.getInt("ChannelNum");
                    boolean hasZeroChannel = device.hasZeroChannel();
                    if (hasZeroChannel) {
                        channelNum += 1;
                    }

                    Log.d(_TAG, "[%s] ======updateChannelObjs  channel num: %d   channel list size: %d", device.model.address, channelNum, device.channels.size());
                    if (device.channels.size() != channelNum) {
                        // When shrinking, event type 2 is posted for each removed channel before
                        // its stored row is deleted.
                        if (device.channels.size() > channelNum) {
                            Iterator<RSChannel> iterator = device.channels.iterator();

                            while (iterator.hasNext()) {
                                RSChannel channel = iterator.next();
                                int channelNo = channel.model.channelNo;
                                if (channelNo >= channelNum) {
                                    device.postDeviceEvent(2, channel);
                                    if (device.model.primaryKey != null) {
                                        DatabaseHolder.helper.channelModelDao.delete(channel.model);
                                    }
                                    iterator.remove();
                                }
                            }
                        } else if (device.channels.size() < channelNum) {
                            // New channels get default titles by position. On an MDVR with
                            // AnalogChNum 2 and ChannelNum 4, the titles are Channel01, Channel02,
                            // IP Channel01, IP Channel02. With a zero channel, the extra slot is
                            // titled "Zip Camera" and starts with motionDetected set.
                            for (int i = device.channels.size(); i < channelNum; i++) {
                                String channelTitle = String.format("Channel%02d", i + 1);
                                if (device.deviceType == RSDeviceType.MDVR) {
                                    if (i < device.analogChannelNum) {
                                        channelTitle = String.format("Channel%02d", i + 1);
                                    } else {
                                        channelTitle = String.format("IP Channel%02d", i + 1 - device.analogChannelNum);
                                    }
                                }

                                if (hasZeroChannel && i >= realChannelSum) {
                                    channelTitle = "Zip Camera";
                                }

                                ChannelModel channelModel = new ChannelModel();
                                channelModel.channelNo = i;
                                channelModel.channelName = channelTitle;

                                if (device.model.primaryKey != null) {
                                    channelModel.deviceKey = device.model.primaryKey;
                                }

                                RSChannel channel = new RSChannel(channelModel);
                                channel.setDevice(device);
                                if (hasZeroChannel && i >= realChannelSum) {
                                    channel.motionDetected.set(true);
                                }

                                if (device.model.primaryKey != null) {
                                    DatabaseHolder.helper.insert(channelModel);
                                }
                                device.channels.add(channel);
                            }
                        }

                        // Event type 1 follows any change in the channel count, after growth and
                        // after shrinking alike.
                        device.postDeviceEvent(1, null);
                    }

                    boolean isNeedUpdatePushId = false;
                    // When push is on and the identifier changed, the old identifier is first
                    // posted with open 0, then the new one with open 1 below; with no stored
                    // identifier, only the open 1 event is posted.
                    if (!TextUtils.isEmpty(localMac)) {

                        if (!localMac.equals(device.model.pushId)) {
                            if (device.model.pushOn == 1) {
                                Bundle data = new Bundle();

                                data.putInt("PushType", device.model.pushType);
                                data.putString("pushID", localMac);
                                data.putLong("PrimaryKey", device.model.primaryKey);
                                data.putInt("open", 0);
                                EventBus.getDefault().post(new ActionEvent(ActionEventType.ProcessDevicePush, data));
                                isNeedUpdatePushId = true;
                            }
                        }
                    }

                    // Runs on every native login that has push enabled, not only when the
                    // identifier changed; because it is sticky, subscribers that register later
                    // also receive it.
                    if (device.model.pushOn == 1 || isNeedUpdatePushId) {
                        Bundle data = new Bundle();
                        data.putInt("PushType", device.model.pushType);
                        data.putString("pushID", device.model.pushId);
                        data.putLong("PrimaryKey", device.model.primaryKey);
                        data.putInt("open", 1);
                        ActionEvent event = new ActionEvent(ActionEventType.ProcessDevicePush, data);
                        // keep the event as sticky, then deliver it
                        EventBus.getDefault().postSticky(event);
                    }
                }

                // NVR and MDVR devices keep their current status here; MsgRemoteCHStatusReq later
                // sets them online with status "success" and fills per-channel state. All other
                // types go online now.
                if (device.deviceType == RSDeviceType.NVR || device.deviceType == RSDeviceType.MDVR) {
                } else {
                    device.setOnline(true);
                    device.setStatus("success");
                }

                break;
            }
        }

        // Checked after every status type; optString gives "" when the key is absent, so the
        // contains tests below then fail. A body containing either password-error text forces
        // "user or password error", which logs the device out.
        String httpBody = statusInfo.optString("http_body");
        if (!"".equals(httpBody)) {
            Log.e(_TAG, "[%s] http_body: %s", device.model.address, httpBody);
        }
        if (httpBody.contains("User name or password error") || httpBody.contains("passwd_expired")) {
            device.setStatus("user or password error");
        }
    }

    /**
     * Runs on the main thread through the handler and is dropped once the device is logged out.
     * Channel numbers in messages are used directly as positions in channels, and out-of-range
     * positions are ignored.
     */
    public static void handleAlarmMessage(RSDevice device, String type, String param) throws JSONException {
        if (device.loginSession == null) {
            return;
        }

        switch (type) {
            case "MsgDevPreviewChangeReport": {
                JSONObject statusInfo = new JSONObject(param);
                int channelNo = statusInfo.getInt("chn");
                int audioSwitch = statusInfo.getInt("AudioAlarmSwitch");
                int floodLightMode = statusInfo.getInt("FloodLightMode"); //记录双光
                if (channelNo < 0 || channelNo >= device.channels.size()) {
                    break;
                }

                RSChannel channel = device.channels.get(channelNo);
                if (floodLightMode != 0) {//标识为双光, 使用hidden字段存储双光
                    channel.hidden.set(true);
                } else {
                    channel.hidden.set(false);
                }
                // Example: FloodLightMode 2 with AudioAlarmSwitch 0 gives hidden true and locked
                // false.
                channel.locked.set(audioSwitch!=0);
                break;
            }
            case "MsgVLossAlarm": { // MDVR, analog channel VLoss alarm
                if (param == null) break;

                // param is an array of {ch, state}. Each state is written into the channel's
                // abilityJson, and only analog MDVR channels change online from it; channels
                // without abilityJson are skipped. Example: on an MDVR with 4 analog channels,
                // {"ch":2,"state":1} turns channel 2 offline, while ch 5 only updates its
                // abilityJson.
                JSONArray vLossAlarmList = new JSONArray(param);
                for (int i = 0; i < vLossAlarmList.length(); i++) {
                    JSONObject vLossAlarm = (JSONObject)vLossAlarmList.get(i);
                    int channelNo = vLossAlarm.optInt("ch");   //从0开始
                    int state = vLossAlarm.optInt("state"); // 0：正常 其他：丢失

                    if (channelNo < 0 || channelNo >= device.channels.size()) {
                        continue;
                    }

                    RSChannel channel = device.channels.get(channelNo);
                    if (channel.abilityJson == null) {
                        continue;
                    }

                    channel.abilityJson.put("VLossState", state);

                    // 如果是模拟通道，模拟丢失改变在线状态
                    if (channel.device.deviceType == RSDeviceType.MDVR && channel.model.channelNo < channel.device.analogChannelNum) {
                        boolean isOnline = channel.abilityJson.optInt("VLossState") == 0;
                        channel.online.set(isOnline);
                    }
                }
                break;
            }
            case "MsgDevAllStatusReq": { //设备状态变化推送
                Log.d(_TAG, "processAlarm [%s] type: %s, param: %s", device.model.address, type, param == null ? "" : ViewCallback.VIEW_URL_REGEX.matcher(param).replaceAll(""));
                // The raw report is published to statusReport in every case, before any
                // zero-channel handling.
                device.statusReport.set(param);

                // zeroChSwitch drives the zero channel at position ChannelNum. A value of 2 turns
                // it online with motionDetected and faceDetected set; any other value turns it
                // offline and clears faceDetected but leaves motionDetected set. Example:
                // ChannelNum 4 updates channels.get(4).
                if (device.hasZeroChannel()) {
                    JSONObject jsonObject = new JSONObject(param);
                    int zeroChanMode = jsonObject.optInt("zeroChSwitch");
                    int channelNum = device.deviceJson.getInt("ChannelNum");

                    if (zeroChanMode == 2) {
                        if (device.channels == null || channelNum < 0 || channelNum >= device.channels.size()) {
                        } else {
                            RSChannel channel = device.channels.get(channelNum);
                            channel.motionDetected.set(true);
                            channel.online.set(true);
                            channel.faceDetected.set(true);
                        }
                    } else {
                        if (device.channels == null || channelNum < 0 || channelNum >= device.channels.size()) {
                            break;
                        }

                        RSChannel channel = device.channels.get(channelNum);
                        channel.motionDetected.set(true);
                        channel.online.set(false);
                        channel.faceDetected.set(false);
                    }

                }
                break;
            }
            case "MsgDevParamChangeReport":     // Device parameter change notification
                // The raw text is stored for observers of paramChangeInfo; nothing else happens
                // here.
                device.paramChangeInfo.set(param);
                break;
            case "MsgDevNameChange": {          // 设备名被修改
                JSONObject jsonObject = new JSONObject(param);
                String name = jsonObject.optString("Name");
                Log.e(_TAG, "processAlarm [%s] type :MsgDevNameChange, name: %s", device.model.address, name);
                // An empty or missing Name is ignored; otherwise the new name is also saved to the
                // database.
                if (!TextUtils.isEmpty(name)) {
                    device.setDeviceName(name);
                }
                break;
            }
            case "MsgChNameChange": {           // 子通道名字修改
                JSONObject jsonObject = new JSONObject(param);
                int channelNo = jsonObject.optInt("chn");
                String channelName = jsonObject.optString("Name");
                Log.d(_TAG, "processAlarm [%s], type: MsgChNameChange, chn: %d, name: %s", device.model.address, channelNo, channelName);
                // chn is used as a position in channels; empty names and out-of-range positions
                // are ignored.
                if (!TextUtils.isEmpty(channelName) && channelNo >= 0 && channelNo < device.channels.size()) {
                    device.channels.get(channelNo).setChannelName(channelName);
                }
                break;
            }
            case "MsgDevStatReport": {          // channel status report

                Log.d(_TAG, "processAlarm [%s] type: %s, param: %s", device.model.address, type, param);
                JSONObject orderObj = new JSONObject(param);
                int channelNo = orderObj.getInt("Channel");

                if (device.deviceJson == null) {
                    break;
                }
                int zeroChannelNo = device.deviceJson.getInt("ChannelNum");
                // Reports at or past ChannelNum refer to the zero channel at position ChannelNum.
                // Status 2 turns it online with faceDetected set; any other status turns it
                // offline and clears faceDetected; motionDetected is set either way.
                if (device.hasZeroChannel() && channelNo >= zeroChannelNo) {
                    int status = orderObj.getInt("Status");
                    Log.d(_TAG, "[%s] ===MsgDevStatReport status: %s, channelNo: %d", device.model.address, status, channelNo);
                    if (status == 2) {
                        if (zeroChannelNo >= device.channels.size()) {
                            break;
                        }
                        RSChannel channel = device.channels.get(zeroChannelNo);
                        if (channel != null) {
                            channel.motionDetected.set(true);
                            channel.online.set(true);
                            channel.faceDetected.set(true);
                        }
                    } else {
                        if (zeroChannelNo >= device.channels.size()) {
                            break;
                        }

                        RSChannel channel = device.channels.get(zeroChannelNo);
                        channel.online.set(false);
                        channel.motionDetected.set(true);
                        channel.faceDetected.set(false);
                    }

                } else {
                    // Regular channels: the report's fields are copied into abilityJson. online is
                    // then true only while the channel is playing, floating is true only when
                    // CurChnState is also 6, and pinned is true when u8WirelessIpcType is 0.
                    // Channels without abilityJson are left untouched.
                    if (channelNo >= 0 && channelNo < device.channels.size()) {
                        RSChannel channel = device.channels.get(channelNo);
                        if (channel.abilityJson != null) {
                            channel.abilityJson.put("CurChnState", orderObj.getInt("Status"));
                            channel.abilityJson.put("ProtocolType", orderObj.getInt("ProtocolType"));
                            channel.abilityJson.put("Abilities", orderObj.optLong("Abilities"));
                            channel.abilityJson.put("AbilitiesEx", orderObj.optInt("AbilitiesEx"));
                            channel.abilityJson.put("u8WirelessIpcType", orderObj.optInt("u8WirelessIpcType"));

                            if (channel.isPlaying()) {
                                channel.online.set(true);

                                if (channel.abilityJson.getInt("CurChnState") == 6) {
                                    channel.floating.set(true);
                                } else {
                                    channel.floating.set(false);
                                }
                            } else {
                                channel.online.set(false);
                                channel.floating.set(false);
                            }

                            channel.pinned.set(channel.abilityJson.optInt("u8WirelessIpcType") == 0);
                        }
                    }
                }
                break;
            }
            case "MsgAlarmJsonInfo":
                Log.d(_TAG, "processAlarm [%s] type :MsgAlarmJsonInfo, name: %s", device.model.address, device.model.devName);
                if (param != null) {
                    // Only IPC devices with at least one channel react, and only to mainType
                    // userInfoAlarm with subType adminUserInfoChange; the password-error status
                    // then logs the device out.
                    if (!device.channels.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(param);
                        String mainType = jsonObject.optString("mainType");
                        String subType = jsonObject.optString("subType");
                        if ("userInfoAlarm".equals(mainType) && "adminUserInfoChange".equals(subType)) {
                            if (device.deviceType == RSDeviceType.IPC) {
                                device.setStatus("user or password error");
                            }
                        }
                    }
                }
                break;
            case "MsgRemoteCHStatusReq":
                JSONArray array = new JSONArray(param);
                int arrayLength = array.length();

                // Only MDVR and NVR devices take channel state from this message; other types just
                // log it and return.
                if (device.deviceType == RSDeviceType.MDVR || device.deviceType == RSDeviceType.NVR) {

                } else {
                    Log.d(_TAG, "processAlarm [%s] type: %s, param: %s", device.model.address, type, param == null ? "" : ViewCallback.VIEW_URL_REGEX.matcher(param).replaceAll(""));
                    return;
                }

                // For these device types, this list is what brings the device online, completing
                // the "success" status that handleConnectionStatus deferred.
                device.setOnline(true);
                device.setStatus("success");

                for (RSChannel channel : device.channels) {
                    int channelNo = channel.model.channelNo;

                    // Each channel takes the array entry at its channelNo, and channels past the
                    // end keep their state. Example: 3 entries with channelNo 0 to 4 update
                    // channels 0 to 2 only.
                    if (channelNo >= arrayLength) {
                        continue;
                    }

                    JSONObject channelObj = (JSONObject)array.get(channelNo);
                    // abilityJson is replaced for every matched channel, even when isUnique holds
                    // and the updates below are skipped.
                    channel.abilityJson = channelObj;

                    boolean checkResult = DeviceRepository.isUnique(channel.device.model);

                    if (channelObj != null && !checkResult) {
                        // Analog MDVR channels are online only while playing and with VLossState
                        // 0. Other channels are online while playing, and floating when
                        // CurChnState is 6.
                        if (channel.device.deviceType == RSDeviceType.MDVR && channel.model.channelNo < channel.device.analogChannelNum) {
                            if (channel.isPlaying()) {
                                channel.online.set(channelObj.optInt("VLossState") == 0); // 模拟通道
                            } else {
                                channel.online.set(false);
                            }
                        } else {
                            if (channel.isPlaying()) {
                                channel.online.set(true);
                                if (channel.abilityJson.getInt("CurChnState") == 6) {
                                    channel.floating.set(true);
                                } else {
                                    channel.floating.set(false);
                                }
                            } else {
                                channel.online.set(false);
                                channel.floating.set(false);
                            }
                        }

                        String nameEx = channel.abilityJson.optString("chnName_EX");//获取双N通道名称
                        if (!TextUtils.isEmpty(nameEx)) {//双N不为空
                            channel.setChannelName(nameEx);
                        }

                        channel.pinned.set(channelObj.optInt("u8WirelessIpcType") == 0);
                    }

                    Log.d(_TAG, "processAlarm [%s] type: %s, channelNo: %d, param: %s", device.model.address, type, channelNo, channelObj.toString());
                }

                break;
        }
    }

    /**
     * HTTP alarm lists are handled on the calling thread, and their parse errors are only logged.
     * Every other message is queued as what 1 for handleAlarmMessage on the main thread, which
     * keeps the messages in order.
     */
    @Override
    public void onDeviceMessage(String type, String param) {
        if ("MsgHttpAlarmInfo".equals(type)) {
            try {
                handleHttpAlarm(param);
            } catch (JSONException e) {
                Log.e("RSDevice", "MsgHttpAlarmInfo exceptioin: %s", e.getMessage());
            }
            return;
        }

        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("param", param);
        message.obj = bundle;
        handler.sendMessage(message);
    }

    /**
     * Requires result to equal "success" and data to hold an alarm_list array; anything else is
     * ignored. A missing result throws JSONException, which onDeviceMessage logs.
     */
    public void handleHttpAlarm(String param) throws JSONException {
        JSONObject object = new JSONObject(param);
        Object result = object.get("result");
        if (!"success".equals(result)) {
            return;
        }

        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return;
        }

        JSONArray alarmList = data.optJSONArray("alarm_list");
        if (alarmList == null) {
            return;
        }

        // The list goes to a ResponseHandler built with type 1 and this device; it is subscribed
        // on the io scheduler and observed on the main thread.
        Observable.just(alarmList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseHandler(1, this));
    }

    /**
     * The status JSON is not parsed here; it is queued as what 0, so handleConnectionStatus runs
     * on the main thread in arrival order.
     */
    @Override
    public void onDeviceJson(String devJson) {
        Message message = new Message();
        message.what = 0;
        message.obj = devJson;
        handler.sendMessage(message);
    }

    /**
     * Types posted in this class are 0 after logout, 1 after the channel count changes, and 2 for
     * each removed channel, the last one carrying that channel.
     */
    public void postDeviceEvent(int type, RSChannel channel) {
        RSDeviceEvent event;
        if (channel != null) {
            event = new RSDeviceEvent(type, this, channel);
        } else {
            event = new RSDeviceEvent(type, this);
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Does nothing when the flag already matches, so channels are touched only on a change. Going
     * offline turns every channel offline; going online turns channels online except on MDVR and
     * NVR devices, whose channels wait for per-channel reports.
     */
    public void setOnline(boolean online) {
        if (this.online.get() == online) {
            return;
        }

        this.online.set(online);

        for (RSChannel channel : channels) {
            if (!online) {
                channel.online.set(false);
                continue;
            }

            if (deviceType == RSDeviceType.MDVR || deviceType == RSDeviceType.NVR) {
                continue;
            }

            channel.online.set(true);
        }
    }

    /**
     * Creates loginInfo on first use and overwrites every field from the reply; absent keys become
     * empty strings, 0 or false, and each flag is true only when its value is exactly 1.
     */
    public void updateLoginInfo(JSONObject obj) {
        if (loginInfo == null) {
            loginInfo = new ApiLoginInfo();
        }

        loginInfo.setIp(obj.optString("ip"));
        loginInfo.setPort(obj.optInt("port"));
        loginInfo.setRealPort(obj.optInt("real_port"));
        loginInfo.setCookie(obj.optString("cookie"));
        loginInfo.setToken(obj.optString("token"));
        loginInfo.setHttps(obj.optInt("is_https") == 1);
        loginInfo.setRealIpOrId(obj.optString("real_ip_or_id"));
        loginInfo.setProtocol(obj.optString("protocol"));
        loginInfo.setPasswordEnc(obj.optInt("password_enc") == 1);
        loginInfo.setSupportRecoverPassword(obj.optInt("support_recover_password") == 1);
        loginInfo.setUseRecoverPassword(obj.optInt("use_recover_password") == 1);

        // Also sets the model's protocol and port without saving the model here. real_port
        // replaces the stored port only when it is non-zero and different: stored 80 with
        // real_port 8080 gives 8080, while real_port 0 keeps 80.
        model.protocol = obj.optString("protocol");
        if (model.port != loginInfo.getRealPort()) {
            if (loginInfo.getRealPort() != 0) {
                model.port = loginInfo.getRealPort();   // 修改本地存储的端口
            }
        }
    }

    /**
     * Updates the stored model, the bound name and the database, in that order, whether or not the
     * model has a primary key.
     */
    public void setDeviceName(String deviceName) {
        model.devName = deviceName;
        this.deviceName.set(deviceName);
        DatabaseHolder.helper.deviceModelDao.update(model);
    }
}
