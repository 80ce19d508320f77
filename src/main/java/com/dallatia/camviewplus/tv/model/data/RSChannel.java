/*
 * Holds one camera channel's observable state for data binding and answers capability questions
 * about it from the owning device's data. Capability checks take one of two paths: devices whose
 * isHttpProtocol() is true answer from the ChannelAbility object, while the rest test bits in the
 * device's deviceJson and this channel's abilityJson. The title string is rebuilt from device
 * name, channel name and connection type whenever setChannelName runs or, through deviceListener,
 * the device's name or connection type changes. setDevice must be called before the other methods
 * that read device, since they dereference it without a null check.
 */
package com.dallatia.camviewplus.tv.model.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dallatia.camviewplus.tv.model.ChannelModel;
import com.dallatia.camviewplus.tv.model.data.RSDefine.RSDeviceType;
import com.dallatia.camviewplus.tv.model.data.RSDefine.StreamType;
import com.dallatia.network.dallatia.api.ApiChannelInfo;

import app.db.migration.DatabaseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RSChannel extends BaseObservable {
    // 在线状态
    public final ObservableBoolean online = new ObservableBoolean(false);
    // 选中状态
    public final ObservableBoolean checked = new ObservableBoolean(false);
    public final ObservableBoolean enabled = new ObservableBoolean(false);
    public final ObservableBoolean audioEnabled = new ObservableBoolean(false);
    public final ObservableField<String> channelName = new ObservableField<>("");
    public final ObservableField<String> remark = new ObservableField<>("");
    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableBoolean hidden = new ObservableBoolean(false);
    public final ObservableBoolean locked = new ObservableBoolean(false);
    // 是否存在浮窗
    public final ObservableBoolean floating = new ObservableBoolean(false);
    /**
     * New channels start on MobileStream until a caller changes it.
     */
    public final ObservableField<StreamType> streamType = new ObservableField<>(StreamType.MobileStream);
    public final ObservableBoolean pinned = new ObservableBoolean(false);

    // 移动侦测
    public final ObservableBoolean motionDetected = new ObservableBoolean(false);
    // 人脸识别
    public final ObservableBoolean faceDetected = new ObservableBoolean(false);

    // 通道信息
    public ApiChannelInfo.ChannelInfo channelInfo;
    // HTTP 协议设备的通道能力集
    public ChannelAbility channelAbility;
    /**
     * Per-channel data for the non-HTTP path: its Abilities bitmask selects stream types and the
     * speaker and white-light bits, and its CurChnState feeds isPlaying.
     */
    public JSONObject abilityJson;
    // 所属设备信息
    public RSDevice device;

    /**
     * Persisted record for this channel; setChannelName writes the new name into it and saves it.
     */
    public ChannelModel model;

    // 设备名称或连接类型更改时触发
    public final Observable.OnPropertyChangedCallback deviceListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable obj, int id) {
            // Returns early when no device is attached, since refreshStatusText reads the device.
            if (RSChannel.this.device == null) return;
            // Only the device's name and connection type feed the title; changes to any other
            // observable this callback is attached to are ignored.
            if (obj == device.deviceName) {
                refreshStatusText();
            } else if (obj == device.connectionType) {
                refreshStatusText();
            }
        }
    };

    /**
     * Copies the persisted name into the observable channelName; title stays empty until setDevice
     * or setChannelName builds it.
     */
    public RSChannel(ChannelModel model) {
        // 未被引用的可观察对象
        new ObservableBoolean(false);
        new ObservableBoolean(false);
        new ObservableBoolean(false);
        new ObservableField<>("");
        new ObservableBoolean(false);
        new ObservableBoolean(false);
        this.model = model;
        this.channelName.set(model.channelName);
    }

    public final boolean isAbilitySupported(String s, String s2, String s3) {
        // HTTP-protocol devices are reported as supporting every ability here; this check does not
        // consult channelAbility.
        if (device.isHttpProtocol()) return true;
        JSONObject jsonObject = device.deviceJson;
        if (jsonObject == null) return false;
        long val = jsonObject.optLong(s);
        // A zero or absent value under the first key means the device lacks the feature as a
        // whole, so no channel bit is checked.
        if (val == 0) return false;
        val = jsonObject.optLong(s2);
        JSONArray arr = jsonObject.optJSONArray(s3);
        // Channels 0 to 31 use the bitmask under the second key, bit n for channel n; for example
        // channel 5 is supported when bit 5 is set.
        if (model.channelNo < 32) {
            return (val >> model.channelNo & 0x01) == 1;
        } else {
            if (arr == null) return false;
            // Channels from 32 up use the array under the third key, 32 channels per element:
            // channel 45 gives index 0, bit 13, and channel 70 gives index 1, bit 6.
            int index = (model.channelNo - 32) / 32;
            int bit = (model.channelNo - 32) % 32;
            try {
                val = Long.parseLong(arr.get(index).toString());
                return (val >> bit & 0x01) == 1;
            } catch (JSONException e) {
                return false;
            }
        }
    }

    public final List<StreamType> getStreamTypes() {
        if (device.isHttpProtocol()) {
            if (channelAbility != null) {
                return channelAbility.getStreamTypes();
            } else {
                return new ArrayList<>();
            }
        }
        List<StreamType> types = new ArrayList<>();
        RSDeviceType rsDeviceType = device.deviceType;
        if (rsDeviceType == RSDeviceType.NVR || rsDeviceType == RSDeviceType.MDVR) {
            // On an MDVR, channel numbers below analogChannelNum get main and sub streams without
            // consulting abilityJson.
            boolean isMdvrAnalog = rsDeviceType == RSDeviceType.MDVR && model.channelNo < device.analogChannelNum;
            // MDVR 模拟通道
            if (isMdvrAnalog) {
                types.add(StreamType.MainStream);
                types.add(StreamType.SubStream);
            } else {
                JSONObject jsonObject = abilityJson;
                if (jsonObject == null) return types;
                long flags = jsonObject.optLong("Abilities");
                for (StreamType streamType : StreamType.values()) {
                    // Each StreamType's ordinal is its bit in Abilities: a value of 5 (binary 101)
                    // yields MainStream and MobileStream, while 0 or a missing key yields an empty
                    // list.
                    long val = 1 << streamType.ordinal();
                    if ((flags & val) == val) {
                        types.add(streamType);
                    }
                }
            }
        } else if (rsDeviceType == RSDeviceType.IPC) {
            types.add(StreamType.MainStream);
            types.add(StreamType.SubStream);
            JSONObject jsonObject = device.deviceJson;
            // Without device data an IPC still offers main and sub streams.
            if (jsonObject == null) return types;
            long flags = jsonObject.optLong("PageControl2");
            // A clear bit 6 in PageControl2 adds MobileStream; for example PageControl2 = 64 sets
            // bit 6 and leaves the IPC with main and sub only.
            if ((flags >> 6 & 0x01) == 0) {
                // 支持移动端流配置
                types.add(StreamType.MobileStream);
            }
        } else {
            // 其他设备类型默认提供主、子码流
            types.add(StreamType.MainStream);
            types.add(StreamType.SubStream);
        }
        return types;
    }

    /**
     * Counts the channel as playing when CurChnState is 2, 3 or 6 and the owning device is online;
     * any other state, including a missing key read as 0, is not playing.
     */
    public final boolean isPlaying() {
        JSONObject jsonObject = abilityJson;
        return ((jsonObject.optInt("CurChnState") == 2
                || jsonObject.optInt("CurChnState") == 6
                || jsonObject.optInt("CurChnState") == 3)) && device.online.get();
    }

    public final boolean supportsAudio() {
        // An offline channel never supports audio, whatever the device reports.
        if (!online.get()) return false;
        if (device.isHttpProtocol()) {
            if (channelAbility != null) {
                return channelAbility.hasAudioAlarm();
            }
        } else {
            RSDevice rsDevice = device;
            JSONObject jsonObject = rsDevice.deviceJson;
            if (jsonObject == null) return false;
            RSDeviceType deviceType = rsDevice.deviceType;
            long flags = jsonObject.optLong("PageControl2");
            // IPCs answer from bit 28 of the device's PageControl2 alone.
            if (deviceType == RSDeviceType.IPC) {
                return (flags >> 28 & 0x01) == 1;
            } else if ((deviceType == RSDeviceType.MDVR) || deviceType == RSDeviceType.NVR) {
                // NVR and MDVR need both bit 27 of the device's PageControl2 and bit 27 of this
                // channel's Abilities, the speaker bit; PageControl2 with bit 27 set but Abilities
                // of 0 gives false.
                jsonObject = abilityJson;
                if (jsonObject == null) return false;
                // 首先需要设备支持该功能
                // 其次需要该通道支持扬声器
                return ((flags >> 27 & 0x01) == 1) && ((jsonObject.optLong("Abilities") >> 27 & 0x01) == 1);
            }
        }
        // Reached for other device types and for HTTP devices without channelAbility.
        return false;
    }

    /**
     * Same structure as supportsAudio, but HTTP devices answer from
     * channelAbility.hasFloodlight(), IPCs from bit 27 of PageControl2, and NVR or MDVR from bit
     * 27 of PageControl2 together with bit 26 of the channel's Abilities.
     */
    public final boolean supportsIntercom() {
        if (!online.get()) return false;

        if (device.isHttpProtocol()) {
            if (channelAbility != null) {
                return channelAbility.hasFloodlight();
            }
        } else {
            RSDevice rsDevice = device;
            RSDeviceType deviceType = rsDevice.deviceType;
            JSONObject jsonObject = rsDevice.deviceJson;
            if (jsonObject == null) return false;
            long flags = jsonObject.optLong("PageControl2");
            if (deviceType == RSDeviceType.IPC) {
                return (flags >> 27 & 0x01) == 1;
            } else if ((deviceType == RSDeviceType.MDVR) || deviceType == RSDeviceType.NVR) {
                jsonObject = abilityJson;
                if (jsonObject == null) return false;
                // 首先需要设备支持该功能
                // 其次需要该通道支持白光灯
                return ((flags >> 27 & 0x01) == 1) && ((jsonObject.optLong("Abilities") >> 26 & 0x01) == 1);
            }
        }
        return false;
    }

    public final void updateChannelInfo(ApiChannelInfo.ChannelInfo info) {
        channelInfo = info;
        // A null info clears channelInfo but leaves online as it was; otherwise online becomes
        // true only for the exact, case-sensitive status string Online.
        if (info != null) {
            // 在线状态刷新
            online.set("Online".equals(info.getConnectStatus()));
        }
    }

    public final void setDevice(RSDevice device) {
        // Setting the same device again returns early, so deviceListener is never registered twice
        // on the same observables.
        if (this.device == device) return;
        // Callbacks come off the old device first, so its later name or connection changes no
        // longer rewrite this channel's title.
        if (this.device != null) {
            this.device.deviceName.removeOnPropertyChangedCallback(deviceListener);
            this.device.connectionType.removeOnPropertyChangedCallback(deviceListener);
        }
        this.device = device;
        if (this.device != null) {
            // The title is rebuilt at once rather than waiting for the device's next change;
            // passing null only detaches and leaves the old title.
            refreshStatusText();
            device.deviceName.addOnPropertyChangedCallback(deviceListener);
            device.connectionType.addOnPropertyChangedCallback(deviceListener);
        }
    }

    /**
     * 实时更新频道名
     */
    public final void setChannelName(String channelName) {
        // Needs device set, because refreshStatusText and the protocol check read it; the database
        // update happens before the HTTP channelInfo is touched.
        this.channelName.set(channelName);
        // 相关的数据库持久化字段同步更新
        model.channelName = channelName;
        refreshStatusText();
        DatabaseHolder.helper.update(model);

        // 对于HTTP 协议设备频道名更新需要同步到API 请求结构中
        if (device.isHttpProtocol()) {
            if (channelInfo != null) {
                channelInfo.setChannelName(channelName);
            }
        }
    }

    /**
     * Builds device name, separator, channel name and a tag with no space before it: device
     * Garage, channel Ch1 over P2P gives Garage - Ch1[P2P]; a normal connection adds no tag, and a
     * null name is rendered as the text null.
     */
    public final void refreshStatusText() {
        String extTag = "";
        if (device.connectionType.get() == RSDefine.ConnectionType.CONNECTION_P2P) {
            extTag = "[P2P]";
        } else if (device.connectionType.get() == RSDefine.ConnectionType.CONNECTION_RELAY) {
            extTag = "[RLY]";
        }
        title.set(device.deviceName.get() + " - " + channelName.get() + extTag);
    }
}
