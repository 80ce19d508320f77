package com.dallatia.sdkwrapper.functions;

/*
 * Stand-in for the camera recorders (DVR/NVR) that the app talks to: one object per recorder in the
 * stand-in's JSON file, holding what a recorder holds (address, ports, user, channels with their
 * records, PTZ ranges and light settings) and the values the app sets on it. No video.
 *
 * The file is stubs/recorders.json under the working directory, or the file named by the system
 * property "standin.recorders" or the environment variable STANDIN_RECORDERS:
 * <pre>
 * {"recorders": [{
 *   "name": "Office NVR", "type": "NVR",        DVR, MVR, INTEL, NVR, IPC or MDVR
 *   "protocol": "media",                        "media" (SDK login answer) or "http" (web API)
 *   "address": "127.0.0.1", "p2p id": "",       a login by the p2p id also reaches it
 *   "port": 9000, "http port": 0,               media port; web API port (0: any free port)
 *   "user": "admin", "password": "admin123", "mac": "00:11:22:33:44:55",
 *   "lan": true,                                found by the LAN search
 *   "connection": "normal",                     normal, p2p or relay
 *   "channels": [{"name": "Front door", "online": true, "streams": ["main", "sub", "mobile"],
 *     "ptz": {"speed": {"min": 1, "max": 8}, "presets": {"min": 1, "max": 255},
 *             "direction": true, "zoom": true, "focus": true, "iris": true, "version": "2.0"},
 *     "floodlight": {"switch": false, "value": 50, "mode": 0, "strobe frequency": 2, "min": 0, "max": 100},
 *     "siren": {"switch": false, "value": 5, "min": 1, "max": 10}, "red blue light": false,
 *     "records": [{"days ago": 0, "begin": "08:00:00", "end": "09:30:00", "type": 1},
 *                 {"date": "2024-03-05", "begin": "22:00:00", "end": "01:00:00", "type": 4}]}]}]}
 * </pre>
 * Record times are the recorder's local time; an end before its begin runs into the next day. A
 * type is the SDK's record type code (1 normal, 2 alarm, 4 motion, 8 io, ...).
 */

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class StandInRecorder {
    static final String FILE_PROPERTY = "standin.recorders";
    static final String FILE_ENV = "STANDIN_RECORDERS";
    static final String DEFAULT_FILE = "stubs/recorders.json";

    static final String[] DEVICE_TYPES = {"DVR", "MVR", "INTEL", "NVR", "IPC", "", "MDVR"};

    final String name;
    final String type;
    final String protocol;
    final String address;
    final String p2pId;
    final int port;
    final int httpPort;
    final String user;
    final String password;
    final String mac;
    final boolean lan;
    final String connection;
    final List<Channel> channels = new ArrayList<>();

    /** Port the web API listens on once started. */
    int webPort;
    RecorderWebServer web;
    /** Web API tokens of the logins that hold a session. */
    final Set<String> tokens = new HashSet<>();
    /** Values given by rs_set_param and rs_ptz_control, by "message/type". */
    final Map<String, JSONObject> params = new HashMap<>();

    static final class Channel {
        final int index;
        final String name;
        final boolean online;
        final List<String> streams = new ArrayList<>();
        /** PTZ ranges, null when the channel has no PTZ. */
        final JSONObject ptz;
        final boolean hasFloodlight;
        final boolean hasSiren;
        boolean floodlightSwitch;
        int floodlightValue;
        int floodlightMode;
        int strobeFrequency;
        int floodlightMin;
        int floodlightMax;
        boolean sirenSwitch;
        int sirenValue;
        int sirenMin;
        int sirenMax;
        boolean redBlueLight;
        /** {begin ms, end ms, type}, sorted by begin. */
        final List<long[]> records = new ArrayList<>();

        Channel(int index, JSONObject json) throws JSONException {
            this.index = index;
            name = json.optString("name", String.format(Locale.ENGLISH, "Channel%02d", index + 1));
            online = json.optBoolean("online", true);
            JSONArray streamArray = json.optJSONArray("streams");
            if (streamArray == null) {
                streams.add("main");
                streams.add("sub");
            } else {
                for (int i = 0; i < streamArray.length(); i++) {
                    streams.add(streamArray.getString(i));
                }
            }
            ptz = json.optJSONObject("ptz");
            JSONObject light = json.optJSONObject("floodlight");
            hasFloodlight = light != null;
            if (light != null) {
                floodlightSwitch = light.optBoolean("switch");
                floodlightValue = light.optInt("value", 50);
                floodlightMode = light.optInt("mode");
                strobeFrequency = light.optInt("strobe frequency", 1);
                floodlightMin = light.optInt("min", 0);
                floodlightMax = light.optInt("max", 100);
            }
            JSONObject siren = json.optJSONObject("siren");
            hasSiren = siren != null;
            if (siren != null) {
                sirenSwitch = siren.optBoolean("switch");
                sirenValue = siren.optInt("value", 5);
                sirenMin = siren.optInt("min", 1);
                sirenMax = siren.optInt("max", 10);
            }
            redBlueLight = json.optBoolean("red blue light");
            JSONArray recordArray = json.optJSONArray("records");
            for (int i = 0; recordArray != null && i < recordArray.length(); i++) {
                records.add(parseRecord(recordArray.getJSONObject(i)));
            }
            Collections.sort(records, new Comparator<long[]>() {
                @Override
                public int compare(long[] a, long[] b) {
                    return Long.compare(a[0], b[0]);
                }
            });
        }

        /** The web API's name of the channel. */
        String id() {
            return "CH" + (index + 1);
        }

        boolean hasStream(String stream) {
            return streams.contains(stream);
        }

        /** The records of the given types that overlap [from, to], cut to it. */
        List<long[]> records(long from, long to, int recordType) {
            List<long[]> found = new ArrayList<>();
            for (long[] record : records) {
                if (record[1] < from || record[0] > to) {
                    continue;
                }
                if (recordType != -1 && recordType != 0 && (record[2] & recordType) == 0) {
                    continue;
                }
                found.add(new long[]{Math.max(from, record[0]), Math.min(to, record[1]), record[2]});
            }
            return found;
        }

        /** Abilities word of the SDK: streams in bits 0-2, PTZ bit 10, white light 26, speaker 27. */
        long abilities() {
            long bits = 0;
            if (hasStream("main")) bits |= 1;
            if (hasStream("sub")) bits |= 1 << 1;
            if (hasStream("mobile")) bits |= 1 << 2;
            if (ptz != null) bits |= 1 << 10;
            if (hasFloodlight) bits |= 1 << 26;
            if (hasSiren) bits |= 1 << 27;
            return bits;
        }

        /** Ability names of the web API's channel list. */
        JSONArray abilityNames() {
            JSONArray names = new JSONArray();
            if (hasStream("main")) names.put("Mainstream");
            if (hasStream("sub")) names.put("Substream");
            if (hasStream("mobile")) names.put("Mobilestream");
            if (ptz != null) names.put("Ptz");
            if (hasFloodlight) names.put("Floodlight");
            if (hasSiren) names.put("AudioAlarm");
            return names;
        }
    }

    StandInRecorder(JSONObject json) throws JSONException {
        name = json.optString("name", "Recorder");
        type = json.optString("type", "NVR");
        protocol = json.optString("protocol", "media");
        address = json.optString("address", "127.0.0.1");
        p2pId = json.optString("p2p id", "");
        port = json.optInt("port", 9000);
        httpPort = json.optInt("http port", 0);
        user = json.optString("user", "admin");
        password = json.optString("password", "");
        mac = json.optString("mac", "");
        lan = json.optBoolean("lan", false);
        connection = json.optString("connection", "normal");
        JSONArray channelArray = json.optJSONArray("channels");
        for (int i = 0; channelArray != null && i < channelArray.length(); i++) {
            channels.add(new Channel(i, channelArray.getJSONObject(i)));
        }
    }

    /** The recorders of the stand-in's file; none when it is missing or unreadable. */
    static List<StandInRecorder> load() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getenv(FILE_ENV);
        }
        if (path == null || path.isEmpty()) {
            path = DEFAULT_FILE;
        }
        List<StandInRecorder> recorders = new ArrayList<>();
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(System.getProperty("user.dir"), path);
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JSONArray array = new JSONObject(text).getJSONArray("recorders");
            for (int i = 0; i < array.length(); i++) {
                recorders.add(new StandInRecorder(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            Log.w("StandInRecorder", "no recorders from " + file + ": " + e);
        }
        return recorders;
    }

    static long[] parseRecord(JSONObject json) throws JSONException {
        Calendar day = Calendar.getInstance();
        if (json.has("date")) {
            try {
                day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(json.getString("date")));
            } catch (ParseException e) {
                throw new JSONException("bad date " + json.getString("date"));
            }
        } else {
            day.add(Calendar.DAY_OF_MONTH, -json.optInt("days ago"));
        }
        long begin = timeOfDay(day, json.getString("begin"));
        long end = timeOfDay(day, json.getString("end"));
        if (end < begin) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            end = timeOfDay(day, json.getString("end"));
        }
        return new long[]{begin, end, json.optInt("type", 1)};
    }

    static long timeOfDay(Calendar day, String time) throws JSONException {
        String[] parts = time.split(":");
        if (parts.length < 2) {
            throw new JSONException("bad time " + time);
        }
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        at.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    /** The SDK's device type code (RSDeviceType). */
    int typeCode() {
        for (int i = 0; i < DEVICE_TYPES.length; i++) {
            if (DEVICE_TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    boolean isRecorderOfChannels() {
        return "NVR".equals(type) || "MDVR".equals(type);
    }

    /** A login address reaches this recorder by its address and port, or by its p2p id. */
    boolean answers(String ipOrId, int mediaPort) {
        if (!p2pId.isEmpty() && p2pId.equals(ipOrId)) {
            return true;
        }
        return address.equals(ipOrId) && port == mediaPort;
    }

    Channel channel(int index) {
        return index >= 0 && index < channels.size() ? channels.get(index) : null;
    }

    /** A channel by the web API's name ("CH1"). */
    Channel channel(String id) {
        for (Channel channel : channels) {
            if (channel.id().equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /** Bits of the channels a user may preview or play back, 32 channels to a word. */
    long channelMask(int word) {
        long mask = 0;
        for (Channel channel : channels) {
            if (channel.index / 32 == word) {
                mask |= 1L << (channel.index % 32);
            }
        }
        return mask;
    }

    JSONArray channelMaskWords() {
        JSONArray words = new JSONArray();
        for (int word = 1; word <= (channels.size() - 1) / 32; word++) {
            words.put(channelMask(word));
        }
        return words;
    }

    /** The answer of rs_get_login_rsp, the keys RSDevice and RSChannel read. */
    JSONObject loginAnswer() throws JSONException {
        JSONObject json = new JSONObject();
        boolean lights = false;
        for (Channel channel : channels) {
            lights |= channel.hasFloodlight || channel.hasSiren;
        }
        json.put("DeviceName", name);
        json.put("HighType", typeCode() << 8);
        json.put("PushType", 0);
        json.put("MacAddr", mac);
        json.put("p2pId", p2pId);
        json.put("ChannelNum", channels.size());
        json.put("AnalogChNum", isRecorderOfChannels() || "IPC".equals(type) ? 0 : channels.size());
        json.put("ZeroChFlag", 0);
        json.put("PageControl", 0);
        json.put("PageControl2", lights ? 1L << 27 : 0);
        json.put("ControlBit2", 0);
        json.put("UserSetRight", 0xFFFFFFFFL);
        json.put("UserPreview", 1);
        json.put("PreviewChannel", channelMask(0));
        json.put("PreviewChannel_EX", channelMaskWords());
        json.put("UserPlayBack", 1);
        json.put("PlayBackChannel", channelMask(0));
        json.put("PlayBackChannel_EX", channelMaskWords());
        json.put("http_port", webPort);
        json.put("https_port", 0);
        json.put("http_api_version", "1.0");
        return json;
    }

    /** The web API's channel list, as the login's "channel_info". */
    JSONObject channelInfo() throws JSONException {
        JSONArray items = new JSONArray();
        for (Channel channel : channels) {
            JSONObject item = new JSONObject();
            item.put("channel", channel.id());
            item.put("channel_name", channel.name);
            item.put("connect_status", channel.online ? "Online" : "Offline");
            item.put("ability", channel.abilityNames());
            item.put("preview_permission", true);
            item.put("show_ptz_setting", channel.ptz != null);
            items.put(item);
        }
        JSONObject data = new JSONObject().put("channel_param", new JSONObject().put("items", items));
        return new JSONObject().put("result", "success").put("data", data);
    }

    /** The web API's device information, as the login's "device_info". */
    JSONObject deviceInfo() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("device_type", type);
        data.put("dev_type", ((long) typeCode()) << 40);
        data.put("channel_num", channels.size());
        data.put("analog_channel_num", isRecorderOfChannels() || "IPC".equals(type) ? 0 : channels.size());
        data.put("push_type", "");
        data.put("mac_addr", mac);
        data.put("p2p_id", p2pId);
        data.put("wireless_dev", false);
        data.put("media_port", port);
        data.put("local_ip", address);
        return new JSONObject().put("result", "success").put("data", data);
    }

    /** A channel's floodlight and audio alarm in the web API's keys. */
    JSONObject floodlight(Channel channel) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("channel", channel.id());
        if (channel.hasFloodlight) {
            data.put("floodlight_switch", channel.floodlightSwitch);
            data.put("floodlight_value", channel.floodlightValue);
            data.put("floodlight_mode", channel.floodlightMode);
            data.put("floodlight_strobe_frequency", channel.strobeFrequency);
            data.put("floodlight_value_range", new JSONObject().put("min", channel.floodlightMin).put("max", channel.floodlightMax));
            data.put("redBlueLight_switch", channel.redBlueLight);
        }
        if (channel.hasSiren) {
            data.put("audioAlarm_switch", channel.sirenSwitch);
            data.put("audioAlarm_value", channel.sirenValue);
            data.put("audioAlarm_value_range", new JSONObject().put("min", channel.sirenMin).put("max", channel.sirenMax));
        }
        return data;
    }

    /** Sets what the request gives; returns the reason when a value is refused, else null. */
    String setFloodlight(Channel channel, JSONObject data) {
        if (data.has("floodlight_value") && channel.hasFloodlight) {
            int value = data.optInt("floodlight_value", -1);
            if (value < channel.floodlightMin || value > channel.floodlightMax) {
                return "floodlight_value out of range";
            }
        }
        if (data.has("audioAlarm_value") && channel.hasSiren) {
            int value = data.optInt("audioAlarm_value", -1);
            if (value < channel.sirenMin || value > channel.sirenMax) {
                return "audioAlarm_value out of range";
            }
        }
        if (channel.hasFloodlight) {
            channel.floodlightSwitch = data.optBoolean("floodlight_switch", channel.floodlightSwitch);
            channel.floodlightValue = data.optInt("floodlight_value", channel.floodlightValue);
            channel.floodlightMode = data.optInt("floodlight_mode", channel.floodlightMode);
            channel.strobeFrequency = data.optInt("floodlight_strobe_frequency", channel.strobeFrequency);
            channel.redBlueLight = data.optBoolean("redBlueLight_switch", channel.redBlueLight);
        }
        if (channel.hasSiren) {
            channel.sirenSwitch = data.optBoolean("audioAlarm_switch", channel.sirenSwitch);
            channel.sirenValue = data.optInt("audioAlarm_value", channel.sirenValue);
        }
        return null;
    }

    /** The PTZ range in the web API's keys. */
    JSONObject ptzRange(Channel channel) throws JSONException {
        JSONObject ptz = channel.ptz;
        JSONObject data = new JSONObject();
        data.put("channel", channel.id());
        if (ptz.optBoolean("direction", true)) data.put("ptz_direction_control", true);
        if (ptz.optBoolean("focus")) data.put("focus_minus_add", true);
        if (ptz.optBoolean("zoom")) data.put("zoom_minus_add", true);
        if (ptz.optBoolean("iris")) data.put("iris_minus_add", true);
        JSONObject speed = ptz.optJSONObject("speed");
        if (speed != null) data.put("speed", new JSONObject().put("min", speed.optInt("min")).put("max", speed.optInt("max")));
        if (ptz.has("version")) data.put("ptz_version", ptz.getString("version"));
        return data;
    }

    /** Whether value lies in the PTZ range named key; a range the recorder does not give allows all. */
    static boolean inRange(JSONObject ptz, String key, int value) {
        JSONObject range = ptz.optJSONObject(key);
        return range == null || (value >= range.optInt("min", Integer.MIN_VALUE) && value <= range.optInt("max", Integer.MAX_VALUE));
    }

    /** The PTZ state kept for a channel: its last command, what moves and the presets set. */
    JSONObject ptzState(Channel channel) throws JSONException {
        String key = "ptz/" + channel.index;
        JSONObject state = params.get(key);
        if (state == null) {
            state = new JSONObject().put("channel", channel.index).put("moving", "").put("presets", new JSONArray());
            params.put(key, state);
        }
        return state;
    }

    /** The values of parameter message 715 (white light and audio alarm) of a channel. */
    JSONObject lightParams(Channel channel) throws JSONException {
        JSONObject kept = params.get("715/" + channel.index);
        JSONObject json = kept == null ? new JSONObject() : new JSONObject(kept.toString());
        json.put("chn", channel.index);
        json.put("AudioAlarmSwitch", channel.sirenSwitch ? 1 : 0);
        json.put("FloodLightMode", channel.floodlightSwitch ? 1 : 0);
        json.put("FloodLightValue", channel.floodlightValue);
        json.put("AudioAlarmValue", channel.sirenValue);
        return json;
    }

    void setLightParams(Channel channel, JSONObject values) {
        params.put("715/" + channel.index, values);
        if (channel.hasSiren) {
            channel.sirenSwitch = values.optInt("AudioAlarmSwitch", channel.sirenSwitch ? 1 : 0) != 0;
        }
        if (channel.hasFloodlight) {
            channel.floodlightSwitch = values.optInt("FloodLightMode", channel.floodlightSwitch ? 1 : 0) != 0;
        }
    }
}
