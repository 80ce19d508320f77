package com.dallatia.sdkwrapper.functions;

/*
 * Stand-in for the recorder SDK's native bridge (libsdkwrapper), which is a device's software and
 * not rebuilt here. It answers the app's rs_* calls for the recorders that this stand-in holds
 * (StandInRecorder, read from a JSON file) and calls back on its own thread, as the SDK does. Its
 * recorders' web API is RecorderWebServer, started here. No video: a stream reports its status, a
 * picture is a small solid JPEG in the channel's colour, and a recorded file holds its begin and
 * end times as JSON, which local playback plays.
 *
 * Answers: a status is {"status": "..."}. A login reports "connecting", then "close" (no recorder
 * at that address and port), "user or password error", or "relay mode"/"p2p mode" and "success"
 * with {"info": {"protocol", "ip", "port", "real_port", "cookie", "token", ...}}; an "http" login's
 * info also holds "channel_info" and "device_info" (StandInRecorder). A record of a day search is
 * {"time": "begin - end", "type": N}; a month search gives {"day": "N"}. Times in requests and
 * answers are "yyyy-MM-dd HH:mm:ss" in the recorder's (the default) time zone, but GMT for a local
 * file, whose times in milliseconds are local times. rs_query_param answers parameter message 715
 * (white light and audio alarm), the message "ptz" (the PTZ state kept by rs_ptz_control) and any
 * message that rs_set_param was given.
 */

import android.util.Log;

import app.callback.SearchOverListener;
import app.device.DeviceMessageListener;
import app.search.DeviceSearchCallback;
import callback.PlayerMessageCallback;
import callback.PreviewCallback;
import callback.StatusCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class JniHandler {
    static final Object LOCK = new Object();

    private static final String TAG = "JniHandler";
    private static final int SUCCESS = 0;
    private static final int FAIL = -1;
    private static final int PARSE_JSON_ERROR = -3;
    private static final int DEVICE_NOT_FOUND = -4;
    private static final int SESSION_NOT_FOUND = -5;
    private static final int RECORD_NOT_FOUND = -7;
    private static final int FILE_ACCESS_ERROR = -9;
    private static final int PTZ_PARAM_ERROR = -12;
    private static final int NEED_LOGIN_FIRST = -13;
    private static final int PARAM_ERROR = -14;
    private static final int NOT_SUPPORT = -19;

    /** Time between two answers to one request, as over a network. */
    private static final long STEP_MS = 20;
    /** How long a LAN search listens. */
    private static final long SEARCH_MS = 500;
    private static final Pattern SPEED = Pattern.compile("(\\d+) times (faster|slower)");

    private static List<StandInRecorder> recorders;
    private static String serverConfig = "";
    private static long lastHandle = 1000;
    private static final Map<Long, Session> sessions = new HashMap<>();
    private static ScheduledExecutorService sdkThread;

    private JniHandler() {
    }

    /** One handle of the SDK: a device, a stream (preview, playback, local file), a sync group or a search. */
    static final class Session {
        final String kind;
        final long handle;
        boolean alive = true;
        Session device;
        StandInRecorder recorder;
        StandInRecorder.Channel channel;
        DeviceMessageListener listener;
        Object callback;
        JSONObject request;
        boolean loggedIn;
        String token = "";
        String stream = "";
        boolean opened;
        boolean sound;
        JSONObject recording;
        JSONObject mouse;
        Clock clock;
        List<long[]> records = new ArrayList<>();
        long begin;
        long end;
        boolean ended;
        Session group;
        final List<Session> members = new ArrayList<>();

        Session(String kind) {
            this.kind = kind;
            this.handle = ++lastHandle;
            sessions.put(handle, this);
        }

        boolean is(String... kinds) {
            for (String k : kinds) {
                if (k.equals(kind)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A play position that runs at the play mode's speed. */
    static final class Clock {
        long base;
        long wallAt;
        double speed = 1;
        boolean paused;
        boolean stopped;

        Clock(long start) {
            seek(start);
        }

        long now() {
            return paused || stopped ? base : base + (long) ((System.currentTimeMillis() - wallAt) * speed);
        }

        void seek(long time) {
            base = time;
            wallAt = System.currentTimeMillis();
        }

        boolean setMode(String mode) {
            long now = now();
            if ("normal".equals(mode)) {
                speed = 1;
                paused = false;
            } else if ("pause".equals(mode)) {
                paused = true;
            } else if ("single frame".equals(mode)) {
                // One frame at 25 frames a second, then still.
                paused = true;
                now += 40;
            } else {
                Matcher m = SPEED.matcher(mode == null ? "" : mode);
                if (!m.matches() || Integer.parseInt(m.group(1)) == 0) {
                    return false;
                }
                int n = Integer.parseInt(m.group(1));
                speed = "faster".equals(m.group(2)) ? n : 1.0 / n;
                paused = false;
            }
            seek(now);
            return true;
        }
    }

    // ---- start ----

    /** Starts the SDK with the app's server configuration: reads the recorders and starts their web API. */
    public static void rs_sdk_wrapper_init(String config) {
        List<StandInRecorder> list = StandInRecorder.load();
        startWebServers(list);
        List<StandInRecorder> old;
        synchronized (LOCK) {
            old = recorders;
            for (Session s : new ArrayList<>(sessions.values())) {
                s.alive = false;
            }
            sessions.clear();
            serverConfig = config == null ? "" : config;
            recorders = list;
        }
        stopWebServers(old);
        Log.i(TAG, "rs_sdk_wrapper_init: " + list.size() + " recorders, " + serverConfig);
    }

    private static List<StandInRecorder> recorders() {
        synchronized (LOCK) {
            if (recorders != null) {
                return recorders;
            }
        }
        List<StandInRecorder> list = StandInRecorder.load();
        startWebServers(list);
        synchronized (LOCK) {
            if (recorders == null) {
                recorders = list;
                return recorders;
            }
        }
        stopWebServers(list);
        return recorders;
    }

    /** Started from a daemon thread, so that the servers' threads are daemons too. */
    private static void startWebServers(final List<StandInRecorder> list) {
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                for (StandInRecorder recorder : list) {
                    try {
                        recorder.web = new RecorderWebServer(recorder);
                        recorder.web.start();
                    } catch (IOException e) {
                        Log.e(TAG, "web API of " + recorder.name + " not started: " + e);
                    }
                }
            }
        }, "stand-in recorder web API");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void stopWebServers(List<StandInRecorder> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).web != null) {
                list.get(i).web.stop();
            }
        }
    }

    // ---- login ----

    public static long rs_create_device() {
        synchronized (LOCK) {
            return new Session("device").handle;
        }
    }

    /** Logs in to the recorder at "ip or id" and "media port"; the answers go to listener. */
    public static int rs_device_login_ex(long deviceHandle, String json, DeviceMessageListener listener) {
        recorders();
        final Session device;
        synchronized (LOCK) {
            device = sessions.get(deviceHandle);
            if (device == null || !device.is("device")) {
                return DEVICE_NOT_FOUND;
            }
            try {
                device.request = new JSONObject(json);
            } catch (JSONException | NullPointerException e) {
                return PARSE_JSON_ERROR;
            }
            device.listener = listener;
            device.loggedIn = false;
            device.recorder = null;
        }
        later(STEP_MS, new Runnable() {
            @Override
            public void run() {
                login(device);
            }
        });
        return SUCCESS;
    }

    private static void login(Session device) {
        List<String[]> answers = new ArrayList<>();
        DeviceMessageListener listener;
        try {
            synchronized (LOCK) {
                if (!device.alive || device.listener == null) {
                    return;
                }
                listener = device.listener;
                JSONObject request = device.request;
                String ipOrId = request.optString("ip or id");
                int port = request.optInt("media port");
                StandInRecorder recorder = null;
                for (StandInRecorder r : recorders) {
                    if (r.answers(ipOrId, port)) {
                        recorder = r;
                        break;
                    }
                }
                answers.add(new String[]{null, status("connecting")});
                if (recorder == null) {
                    answers.add(new String[]{null, status("close")});
                } else if (!recorder.user.equals(request.optString("user")) || !recorder.password.equals(request.optString("password"))) {
                    answers.add(new String[]{null, status("user or password error")});
                } else {
                    if ("relay".equals(recorder.connection) || "p2p".equals(recorder.connection)) {
                        answers.add(new String[]{null, status(recorder.connection + " mode")});
                    }
                    boolean http = !"media".equals(recorder.protocol);
                    device.recorder = recorder;
                    device.loggedIn = true;
                    if (http) {
                        device.token = UUID.randomUUID().toString().replace("-", "");
                        recorder.tokens.add(device.token);
                    }
                    JSONObject info = new JSONObject();
                    info.put("protocol", recorder.protocol);
                    info.put("ip", recorder.address);
                    info.put("port", http ? recorder.webPort : recorder.port);
                    info.put("real_port", recorder.port);
                    info.put("real_ip_or_id", ipOrId);
                    info.put("cookie", http ? "session=" + device.token : "");
                    info.put("token", device.token);
                    info.put("is_https", 0);
                    info.put("password_enc", 0);
                    if (http) {
                        info.put("channel_info", recorder.channelInfo().toString());
                        info.put("device_info", recorder.deviceInfo().toString());
                    }
                    answers.add(new String[]{null, new JSONObject().put("status", "success").put("info", info).toString()});
                    answers.addAll(reportsAfterLogin(recorder, http));
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "login", e);
            return;
        }
        for (String[] answer : answers) {
            if (answer[0] == null) {
                listener.onDeviceJson(answer[1]);
            } else {
                listener.onDeviceMessage(answer[0], answer[1]);
            }
        }
    }

    /**
     * What a recorder reports after a login: its channels' states and names, and their lights; over
     * http, its name first.
     */
    private static List<String[]> reportsAfterLogin(StandInRecorder recorder, boolean http) throws JSONException {
        List<String[]> reports = new ArrayList<>();
        if (http) {
            JSONObject name = new JSONObject().put("device_name", recorder.name);
            reports.add(new String[]{"MsgHttpAlarmInfo", httpAlarm(new JSONObject().put("system_alarm", new JSONArray().put(name)))});
            for (StandInRecorder.Channel channel : recorder.channels) {
                if (channel.hasFloodlight || channel.hasSiren) {
                    reports.add(new String[]{"MsgHttpAlarmInfo", httpLightAlarm(recorder, channel)});
                }
            }
            return reports;
        }
        if (recorder.isRecorderOfChannels()) {
            JSONArray states = new JSONArray();
            for (StandInRecorder.Channel channel : recorder.channels) {
                JSONObject state = new JSONObject();
                state.put("CurChnState", channel.online ? 2 : 0);
                state.put("VLossState", channel.online ? 0 : 1);
                state.put("Abilities", channel.abilities());
                state.put("AbilitiesEx", 0);
                state.put("ProtocolType", 0);
                state.put("u8WirelessIpcType", 0);
                state.put("chnName_EX", channel.name);
                states.put(state);
            }
            reports.add(new String[]{"MsgRemoteCHStatusReq", states.toString()});
        } else {
            for (StandInRecorder.Channel channel : recorder.channels) {
                reports.add(new String[]{"MsgChNameChange", new JSONObject().put("chn", channel.index).put("Name", channel.name).toString()});
            }
        }
        for (StandInRecorder.Channel channel : recorder.channels) {
            if (channel.hasFloodlight || channel.hasSiren) {
                reports.add(new String[]{"MsgDevPreviewChangeReport", lightReport(recorder, channel)});
            }
        }
        return reports;
    }

    private static String lightReport(StandInRecorder recorder, StandInRecorder.Channel channel) throws JSONException {
        JSONObject values = recorder.lightParams(channel);
        return new JSONObject().put("chn", channel.index).put("AudioAlarmSwitch", values.getInt("AudioAlarmSwitch"))
                .put("FloodLightMode", values.getInt("FloodLightMode")).toString();
    }

    static String httpLightAlarm(StandInRecorder recorder, StandInRecorder.Channel channel) throws JSONException {
        JSONObject light = recorder.floodlight(channel);
        JSONObject lights = new JSONObject().put("floodlight_switch", light.optBoolean("floodlight_switch"))
                .put("audioAlarm_switch", light.optBoolean("audioAlarm_switch"))
                .put("redBlueLight_switch", light.optBoolean("redBlueLight_switch"));
        JSONObject channelAlarm = new JSONObject().put("channel", channel.id()).put("Floodlight_AudioAlarm", lights);
        return httpAlarm(new JSONObject().put("channel_alarm", new JSONArray().put(channelAlarm)));
    }

    /** A MsgHttpAlarmInfo report of one alarm. */
    private static String httpAlarm(JSONObject alarm) throws JSONException {
        JSONObject data = new JSONObject().put("alarm_list", new JSONArray().put(alarm));
        return new JSONObject().put("result", "success").put("data", data).toString();
    }

    /** Tells the logins of a recorder a device message, from the SDK's thread. */
    static void report(StandInRecorder recorder, final String type, final String param) {
        final List<Session> logins = new ArrayList<>();
        synchronized (LOCK) {
            for (Session s : sessions.values()) {
                if (s.is("device") && s.loggedIn && s.recorder == recorder && s.listener != null) {
                    logins.add(s);
                }
            }
        }
        later(STEP_MS, new Runnable() {
            @Override
            public void run() {
                for (Session login : logins) {
                    DeviceMessageListener listener;
                    synchronized (LOCK) {
                        listener = login.alive && login.loggedIn ? login.listener : null;
                    }
                    if (listener != null) {
                        listener.onDeviceMessage(type, param);
                    }
                }
            }
        });
    }

    public static int rs_device_logout(long deviceHandle) {
        synchronized (LOCK) {
            Session device = sessions.get(deviceHandle);
            if (device == null || !device.is("device")) {
                return DEVICE_NOT_FOUND;
            }
            logout(device);
            return SUCCESS;
        }
    }

    public static int rs_destroy_device(long deviceHandle) {
        return end(deviceHandle, DEVICE_NOT_FOUND, "device");
    }

    /** The login answer of a logged-in device (StandInRecorder.loginAnswer), else "". */
    public static String rs_get_login_rsp(long deviceHandle) {
        synchronized (LOCK) {
            Session device = loggedIn(deviceHandle);
            try {
                return device == null ? "" : device.recorder.loginAnswer().toString();
            } catch (JSONException e) {
                return "";
            }
        }
    }

    private static Session loggedIn(long deviceHandle) {
        Session device = sessions.get(deviceHandle);
        return device != null && device.is("device") && device.loggedIn ? device : null;
    }

    private static void logout(Session device) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.device == device) {
                end(s);
            }
        }
        if (device.recorder != null) {
            device.recorder.tokens.remove(device.token);
        }
        device.loggedIn = false;
        device.recorder = null;
        device.listener = null;
    }

    /** Ends the session of one of these kinds; notFound when there is none. */
    private static int end(long handle, int notFound, String... kinds) {
        synchronized (LOCK) {
            Session session = sessions.get(handle);
            if (session == null || !session.is(kinds)) {
                return notFound;
            }
            end(session);
            return SUCCESS;
        }
    }

    /** Ends a handle and what hangs on it; a preview hears "preivew closed". */
    private static void end(Session s) {
        if (!s.alive) {
            return;
        }
        s.alive = false;
        sessions.remove(s.handle);
        finishRecording(s);
        if (s.is("device")) {
            logout(s);
        }
        if (s.group != null) {
            s.group.members.remove(s);
        }
        for (Session member : new ArrayList<>(s.members)) {
            end(member);
        }
        if (s.is("preview")) {
            deliver(s, STEP_MS, status("preivew closed"), true);
        }
    }

    // ---- LAN search ----

    /** Reports each recorder marked as found on the LAN (within "start ip" - "stop ip"), then null. */
    public static int rs_search_device(String json, final DeviceSearchCallback callback) {
        List<StandInRecorder> list = recorders();
        JSONObject request;
        try {
            request = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return PARSE_JSON_ERROR;
        }
        long from = ipValue(request.optString("start ip"));
        long to = ipValue(request.optString("stop ip"));
        final List<String> found = new ArrayList<>();
        final Session search;
        synchronized (LOCK) {
            search = new Session("search");
            for (StandInRecorder recorder : list) {
                long ip = ipValue(recorder.address);
                if (!recorder.lan || (from >= 0 && ip < from) || (to >= 0 && ip > to)) {
                    continue;
                }
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("device name", recorder.name);
                    answer.put("device type", recorder.type);
                    answer.put("ip", recorder.address);
                    answer.put("media port", String.valueOf(recorder.port));
                    answer.put("http port", String.valueOf(recorder.webPort));
                    answer.put("p2p id", recorder.p2pId);
                    answer.put("mac addr", recorder.mac);
                    answer.put("channel num", recorder.channels.size());
                    found.add(answer.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "search", e);
                }
            }
        }
        for (int i = 0; i <= found.size(); i++) {
            final String answer = i < found.size() ? found.get(i) : null;
            later(i < found.size() ? SEARCH_MS * (i + 1) / (found.size() + 1) : SEARCH_MS, new Runnable() {
                @Override
                public void run() {
                    synchronized (LOCK) {
                        if (!search.alive) {
                            return;
                        }
                        if (answer == null) {
                            end(search);
                        }
                    }
                    callback.onSearchCallback(answer);
                }
            });
        }
        return (int) search.handle;
    }

    private static long ipValue(String ip) {
        String[] parts = ip == null ? new String[0] : ip.trim().split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        try {
            for (String part : parts) {
                value = value * 256 + Integer.parseInt(part);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return value;
    }

    // ---- live preview ----

    /** Opens a channel's stream ("channel", "stream type"); 0 when not logged in or no such channel. */
    public static long rs_start_preview(long loginHandle, String json, PreviewCallback callback) {
        synchronized (LOCK) {
            Session device = loggedIn(loginHandle);
            JSONObject request = parse(json);
            StandInRecorder.Channel channel = channelOf(device, request);
            if (channel == null) {
                return 0;
            }
            Session preview = newStream("preview", device, channel, request, callback);
            String stream = streamOf(request.optString("stream type", "sub stream"));
            preview.stream = channel.hasStream(stream) || channel.streams.isEmpty() ? stream : channel.streams.get(0);
            openStream(preview);
            return preview.handle;
        }
    }

    /** The channel ("channel") of a logged-in device that a request names; null when not logged in, unreadable or none. */
    private static StandInRecorder.Channel channelOf(Session device, JSONObject request) {
        return device == null || request == null ? null : device.recorder.channel(request.optInt("channel", -1));
    }

    private static Session newStream(String kind, Session device, StandInRecorder.Channel channel, JSONObject request, Object callback) {
        Session stream = new Session(kind);
        stream.device = device;
        stream.recorder = device.recorder;
        stream.channel = channel;
        stream.request = request;
        stream.callback = callback;
        return stream;
    }

    private static void openStream(Session stream) {
        stream.opened = false;
        deliver(stream, STEP_MS, status("start open stream"), false);
        if (stream.channel.online) {
            deliver(stream, 2 * STEP_MS, status("open stream success"), false);
            deliver(stream, 3 * STEP_MS, status("network frame arrieved"), false);
        } else {
            deliver(stream, 2 * STEP_MS, status("open stream failed"), false);
        }
    }

    public static int rs_stop_preview(long previewHandle) {
        return end(previewHandle, SESSION_NOT_FOUND, "preview");
    }

    /** Switches a preview to "stream type", which its channel must offer; the stream opens again. */
    public static int rs_switch_stream_type(long previewHandle, String json) {
        synchronized (LOCK) {
            Session preview = sessions.get(previewHandle);
            JSONObject request = parse(json);
            if (preview == null || !preview.is("preview")) {
                return SESSION_NOT_FOUND;
            }
            if (request == null) {
                return PARSE_JSON_ERROR;
            }
            String stream = streamOf(request.optString("stream type"));
            if (!preview.channel.hasStream(stream)) {
                return NOT_SUPPORT;
            }
            preview.stream = stream;
            openStream(preview);
            return SUCCESS;
        }
    }

    private static String streamOf(String streamType) {
        return streamType.replace(" stream", "");
    }

    public static int rs_open_sound(long handle) {
        return setSound(handle, true);
    }

    public static int rs_close_sound(long handle) {
        return setSound(handle, false);
    }

    private static int setSound(long handle, boolean on) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            if (stream == null || !stream.is("preview", "playback", "local", "sync")) {
                return SESSION_NOT_FOUND;
            }
            stream.sound = on;
            return SUCCESS;
        }
    }

    /** Writes a small JPEG at "picture name" from a stream whose first frame has arrived. */
    public static int rs_capture_picture(long handle, String json) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            JSONObject request = parse(json);
            if (stream == null || !stream.is("preview", "playback", "local")) {
                return SESSION_NOT_FOUND;
            }
            if (request == null || request.optString("picture name").isEmpty()) {
                return PARAM_ERROR;
            }
            if (!stream.opened) {
                return FAIL;
            }
            return writePicture(request.optString("picture name"), stream) ? SUCCESS : FILE_ACCESS_ERROR;
        }
    }

    /** Records a stream to "file name" (and its first picture to "picture name"). */
    public static int rs_start_record(long handle, String json) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            JSONObject request = parse(json);
            if (stream == null || !stream.is("preview", "playback")) {
                return SESSION_NOT_FOUND;
            }
            if (request == null || request.optString("file name").isEmpty()) {
                return PARAM_ERROR;
            }
            if (!stream.opened || stream.recording != null) {
                return FAIL;
            }
            try {
                long now = mediaTime(stream);
                JSONObject recording = new JSONObject();
                recording.put("recorder", stream.recorder.name);
                recording.put("channel", stream.channel.index);
                recording.put("channel name", stream.channel.name);
                recording.put("stream type", stream.stream);
                recording.put("file name", request.getString("file name"));
                recording.put("begin time millisecond", now);
                recording.put("end time millisecond", now);
                if (!writeText(request.getString("file name"), recording.toString())) {
                    return FILE_ACCESS_ERROR;
                }
                String picture = request.optString("picture name");
                if (!picture.isEmpty() && !writePicture(picture, stream)) {
                    return FILE_ACCESS_ERROR;
                }
                stream.recording = recording;
                return SUCCESS;
            } catch (JSONException e) {
                return PARAM_ERROR;
            }
        }
    }

    public static int rs_stop_record(long handle) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            if (stream == null) {
                return SESSION_NOT_FOUND;
            }
            if (stream.recording == null) {
                return FAIL;
            }
            return finishRecording(stream) ? SUCCESS : FILE_ACCESS_ERROR;
        }
    }

    private static boolean finishRecording(Session stream) {
        JSONObject recording = stream.recording;
        if (recording == null) {
            return true;
        }
        stream.recording = null;
        try {
            recording.put("end time millisecond", mediaTime(stream));
            return writeText(recording.getString("file name"), recording.toString());
        } catch (JSONException e) {
            return false;
        }
    }

    /** A stream's time as the recorder's local time in milliseconds, as record files hold it. */
    private static long mediaTime(Session stream) {
        if (stream.is("local")) {
            return Math.min(stream.clock.now(), stream.end);
        }
        long time = stream.is("playback") ? position(stream) : System.currentTimeMillis();
        return time + TimeZone.getDefault().getOffset(time);
    }

    /** Keeps a stream's last touch or zoom point. */
    public static void rs_video_mouse_event(float x, float y, float param, int type, long handle) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            if (stream == null || !stream.is("preview", "playback", "local")) {
                return;
            }
            try {
                stream.mouse = new JSONObject().put("x", (double) x).put("y", (double) y).put("param", (double) param).put("type", type);
            } catch (JSONException e) {
                Log.e(TAG, "mouse event", e);
            }
        }
    }

    // ---- local files ----

    /** {"begin time millisecond", "end time millisecond"} of a file recorded here, else "". */
    public static String rs_get_file_time(String fileName) {
        JSONObject recording = readRecording(fileName);
        if (recording == null) {
            return "";
        }
        try {
            return new JSONObject().put("begin time millisecond", recording.getLong("begin time millisecond"))
                    .put("end time millisecond", recording.getLong("end time millisecond")).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Plays a file recorded here ("file name") from its begin; "file play end" at its end. */
    public static long rs_start_local_playback(String json, PlayerMessageCallback callback) {
        JSONObject request = parse(json);
        JSONObject recording = request == null ? null : readRecording(request.optString("file name"));
        if (recording == null) {
            return 0;
        }
        synchronized (LOCK) {
            Session local = new Session("local");
            local.request = request;
            local.callback = callback;
            local.begin = recording.optLong("begin time millisecond");
            local.end = recording.optLong("end time millisecond");
            local.clock = new Clock(local.begin);
            local.opened = true;
            sdkThread();
            return local.handle;
        }
    }

    private static JSONObject readRecording(String fileName) {
        try {
            JSONObject recording = new JSONObject(new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8));
            return recording.has("begin time millisecond") && recording.has("end time millisecond") ? recording : null;
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    public static long rs_get_current_time_millisecond(long handle) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            if (stream == null || !stream.is("local", "playback", "sync")) {
                return 0;
            }
            return stream.is("local") ? Math.min(stream.clock.now(), stream.end) : position(stream);
        }
    }

    // ---- record search ----

    /** Reports each record of a channel between "begin time" and "end time", then "Day serach over". */
    public static long rs_search_record_by_day(long loginHandle, String json, SearchOverListener listener) {
        synchronized (LOCK) {
            Session device = loggedIn(loginHandle);
            JSONObject request = parse(json);
            StandInRecorder.Channel channel = channelOf(device, request);
            if (channel == null) {
                return 0;
            }
            long[] span = span(request);
            if (span == null) {
                return 0;
            }
            Session search = newSearch(device, "day", listener);
            List<long[]> records = channel.records(span[0], span[1], request.optInt("record type", -1));
            for (int i = 0; i < records.size(); i++) {
                long[] record = records.get(i);
                try {
                    String info = new JSONObject().put("time", formatTime(record[0], false) + " - " + formatTime(record[1], false))
                            .put("type", record[2]).toString();
                    deliver(search, STEP_MS * (i + 1), info, false);
                } catch (JSONException e) {
                    Log.e(TAG, "day search", e);
                }
            }
            deliver(search, STEP_MS * (records.size() + 1), "Day serach over", false);
            return search.handle;
        }
    }

    /** Reports each day of the month "time" (yyyy-MM) that has records, then "Month serach over". */
    public static long rs_search_record_by_month(long loginHandle, String json, SearchOverListener listener) {
        synchronized (LOCK) {
            Session device = loggedIn(loginHandle);
            JSONObject request = parse(json);
            StandInRecorder.Channel channel = channelOf(device, request);
            if (channel == null) {
                return 0;
            }
            Calendar month = Calendar.getInstance();
            try {
                month.setTime(new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).parse(request.optString("time")));
            } catch (ParseException e) {
                return 0;
            }
            long from = month.getTimeInMillis();
            month.add(Calendar.MONTH, 1);
            long to = month.getTimeInMillis() - 1;
            TreeSet<Integer> days = new TreeSet<>();
            for (long[] record : channel.records(from, to, request.optInt("record type", -1))) {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(record[0]);
                while (day.getTimeInMillis() <= record[1]) {
                    days.add(day.get(Calendar.DAY_OF_MONTH));
                    day.add(Calendar.DAY_OF_MONTH, 1);
                    day.set(Calendar.HOUR_OF_DAY, 0);
                    day.set(Calendar.MINUTE, 0);
                    day.set(Calendar.SECOND, 0);
                    day.set(Calendar.MILLISECOND, 0);
                }
            }
            Session search = newSearch(device, "month", listener);
            int i = 0;
            for (int day : days) {
                deliver(search, STEP_MS * ++i, "{\"day\":\"" + day + "\"}", false);
            }
            deliver(search, STEP_MS * (i + 1), "Month serach over", false);
            return search.handle;
        }
    }

    /** {begin, end} of a request's "begin time" and "end time"; null when unreadable or reversed. */
    private static long[] span(JSONObject request) {
        long begin = parseTime(request.optString("begin time"), false);
        long end = parseTime(request.optString("end time"), false);
        return begin < 0 || end < begin ? null : new long[] {begin, end};
    }

    private static Session newSearch(Session device, String kind, SearchOverListener listener) {
        Session search = new Session("search");
        search.device = device;
        search.stream = kind;
        search.callback = listener;
        return search;
    }

    public static int rs_stop_search_record(long searchHandle) {
        return end(searchHandle, SESSION_NOT_FOUND, "search");
    }

    // ---- remote playback ----

    /**
     * Plays a channel's records from "begin time" (else the start of the day of "end time") to "end time";
     * the time runs from the first record.
     */
    public static long rs_start_remote_playback(long loginHandle, String json, StatusCallback callback) {
        synchronized (LOCK) {
            Session device = loggedIn(loginHandle);
            JSONObject request = parse(json);
            StandInRecorder.Channel channel = channelOf(device, request);
            if (channel == null) {
                return 0;
            }
            long[] span = span(request);
            long end = parseTime(request.optString("end time"), false);
            if (span == null && end >= 0 && parseTime(request.optString("begin time"), false) < 0) {
                // Without its begin time (a synchronous start with no label) it plays from the start of its end time's day.
                span = new long[] {parseTime(formatTime(end, false).substring(0, 10) + " 00:00:00", false), end};
            }
            if (span == null) {
                return 0;
            }
            Session playback = newStream("playback", device, channel, request, callback);
            playback.stream = streamOf(request.optString("stream type", "main stream"));
            playback.records = channel.records(span[0], span[1], request.optInt("record type", -1));
            playback.clock = new Clock(playback.records.isEmpty() ? span[0] : playback.records.get(0)[0]);
            if (playback.records.isEmpty()) {
                playback.ended = true;
                playback.clock.stopped = true;
                deliver(playback, STEP_MS, status("start open stream"), false);
                deliver(playback, 2 * STEP_MS, status("record no data"), false);
            } else {
                openStream(playback);
            }
            sdkThread();
            return playback.handle;
        }
    }

    /** Plays the sessions {"sess": [{"session": handle}], "size"} on one clock. */
    public static long rs_start_sync_playback(String json) {
        synchronized (LOCK) {
            JSONObject request = parse(json);
            JSONArray list = request == null ? null : request.optJSONArray("sess");
            if (list == null || list.length() == 0) {
                return 0;
            }
            List<Session> members = new ArrayList<>();
            long start = Long.MAX_VALUE;
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                Session playback = item == null ? null : sessions.get(item.optLong("session"));
                if (playback == null || !playback.is("playback")) {
                    return 0;
                }
                members.add(playback);
                start = Math.min(start, position(playback));
            }
            Session group = new Session("sync");
            group.clock = new Clock(start);
            for (Session member : members) {
                join(group, member);
            }
            return group.handle;
        }
    }

    public static int rs_sync_playback_add_session(long syncHandle, long sessionHandle) {
        synchronized (LOCK) {
            Session group = sessions.get(syncHandle);
            Session playback = sessions.get(sessionHandle);
            if (group == null || !group.is("sync") || playback == null || !playback.is("playback")) {
                return SESSION_NOT_FOUND;
            }
            join(group, playback);
            return SUCCESS;
        }
    }

    /** Takes a session out of the sync group and ends it. */
    public static int rs_sync_playback_del_session(long syncHandle, long sessionHandle) {
        synchronized (LOCK) {
            Session group = sessions.get(syncHandle);
            Session playback = sessions.get(sessionHandle);
            if (group == null || !group.is("sync") || playback == null || playback.group != group) {
                return SESSION_NOT_FOUND;
            }
            end(playback);
            return SUCCESS;
        }
    }

    /** Adds a playback to a sync group; one that is behind the group's time takes the group back to it. */
    private static void join(Session group, Session playback) {
        if (playback.group == group) {
            return;
        }
        long time = position(playback);
        if (time < position(group)) {
            group.clock.seek(time);
        }
        if (playback.group != null) {
            playback.group.members.remove(playback);
        }
        playback.group = group;
        playback.clock = group.clock;
        group.members.add(playback);
        group.ended = false;
        group.clock.stopped = false;
    }

    /** Ends a remote or local playback, or a sync group with its sessions. */
    public static int rs_stop_playback(long handle) {
        return end(handle, SESSION_NOT_FOUND, "playback", "local", "sync");
    }

    /** "operation type": "normal", "pause", "single frame", "N times faster" or "N times slower". */
    public static int rs_set_play_mode(long handle, String json) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            JSONObject request = parse(json);
            if (stream == null || !stream.is("playback", "local", "sync")) {
                return SESSION_NOT_FOUND;
            }
            if (request == null) {
                return PARSE_JSON_ERROR;
            }
            if (stream.is("playback", "sync")) {
                position(stream);
            }
            return stream.clock.setMode(request.optString("operation type")) ? SUCCESS : PARAM_ERROR;
        }
    }

    /** Moves a playback to a time "yyyy-MM-dd HH:mm:ss" inside its records (a local file's in GMT). */
    public static int rs_seek_by_time(long handle, String time) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            if (stream == null || !stream.is("playback", "local", "sync")) {
                return SESSION_NOT_FOUND;
            }
            boolean local = stream.is("local");
            long at = parseTime(time, local);
            if (at < 0) {
                return PARAM_ERROR;
            }
            if (local) {
                if (at < stream.begin || at > stream.end) {
                    return PARAM_ERROR;
                }
            } else {
                List<long[]> records = records(owner(stream));
                if (records.isEmpty() || at >= records.get(records.size() - 1)[1]) {
                    return RECORD_NOT_FOUND;
                }
                at = Math.max(at, records.get(0)[0]);
                owner(stream).ended = false;
            }
            stream.ended = false;
            stream.clock.stopped = false;
            stream.clock.seek(at);
            // Frames arrive again from the new position
            if (!local) {
                for (Session s : stream.is("sync") ? stream.members : Collections.singletonList(stream)) {
                    deliver(s, STEP_MS, status("network frame arrieved"), false);
                }
            }
            return SUCCESS;
        }
    }

    /** The play time "yyyy-MM-dd HH:mm:ss" of a playback or sync group, else "". */
    public static String rs_get_current_time(long handle) {
        synchronized (LOCK) {
            Session stream = sessions.get(handle);
            if (stream == null || !stream.is("playback", "sync", "local")) {
                return "";
            }
            if (stream.is("local")) {
                return formatTime(Math.min(stream.clock.now(), stream.end), true);
            }
            return formatTime(position(stream), false);
        }
    }

    private static Session owner(Session stream) {
        return stream.group != null ? stream.group : stream;
    }

    /** The records a playback or sync group plays, by begin. */
    private static List<long[]> records(Session owner) {
        if (!owner.is("sync")) {
            return owner.records;
        }
        List<long[]> all = new ArrayList<>();
        for (Session member : owner.members) {
            all.addAll(member.records);
        }
        Collections.sort(all, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        return all;
    }

    /**
     * The play time of a playback: the clock, moved over the gaps between records. One second past
     * the last record it stops and the stream hears "record no data".
     */
    private static long position(Session stream) {
        Session owner = owner(stream);
        Clock clock = owner.clock;
        long time = clock.now();
        List<long[]> records = records(owner);
        if (records.isEmpty() || owner.ended) {
            return time;
        }
        long lastEnd = 0;
        for (long[] record : records) {
            lastEnd = Math.max(lastEnd, record[1]);
        }
        if (time >= lastEnd) {
            clock.seek(lastEnd + 1000);
            clock.stopped = true;
            owner.ended = true;
            List<Session> streams = owner.is("sync") ? owner.members : Collections.singletonList(owner);
            for (Session s : streams) {
                s.ended = true;
                deliver(s, STEP_MS, status("record no data"), false);
            }
            return lastEnd + 1000;
        }
        for (long[] record : records) {
            if (time < record[0]) {
                clock.seek(record[0]);
                return record[0];
            }
            if (time < record[1]) {
                return time;
            }
        }
        return time;
    }

    /** Runs on the SDK's thread: ends local files and playbacks whose time has run out. */
    private static void tick() {
        List<Session> ended = new ArrayList<>();
        synchronized (LOCK) {
            for (Session s : new ArrayList<>(sessions.values())) {
                if (s.is("local") && !s.ended && s.clock.now() >= s.end) {
                    s.ended = true;
                    s.clock.seek(s.end);
                    s.clock.stopped = true;
                    ended.add(s);
                } else if (s.is("sync") || (s.is("playback") && s.group == null)) {
                    position(s);
                }
            }
        }
        for (Session s : ended) {
            deliver(s, 0, status("file play end"), false);
        }
    }

    // ---- PTZ and parameters ----

    /**
     * {"ptz type": "normal", "channel", "operation", "flag": "start"|"stop", "speed"} or
     * {"ptz type": "preset", "channel", "operation": "set"|"clear"|"call", "index"}; kept per channel.
     */
    public static int rs_ptz_control(long loginHandle, String json) {
        synchronized (LOCK) {
            Session device = loggedIn(loginHandle);
            JSONObject request = parse(json);
            if (device == null) {
                return sessions.containsKey(loginHandle) ? NEED_LOGIN_FIRST : DEVICE_NOT_FOUND;
            }
            if (request == null) {
                return PARSE_JSON_ERROR;
            }
            StandInRecorder.Channel channel = device.recorder.channel(request.optInt("channel", -1));
            if (channel == null) {
                return PARAM_ERROR;
            }
            if (channel.ptz == null) {
                return NOT_SUPPORT;
            }
            String operation = request.optString("operation");
            if (operation.isEmpty()) {
                return PTZ_PARAM_ERROR;
            }
            try {
                JSONObject kept = device.recorder.ptzState(channel);
                if ("preset".equals(request.optString("ptz type"))) {
                    int index = request.optInt("index", -1);
                    if (!StandInRecorder.inRange(channel.ptz, "presets", index)) {
                        return PTZ_PARAM_ERROR;
                    }
                    JSONArray presets = kept.getJSONArray("presets");
                    JSONArray left = new JSONArray();
                    for (int i = 0; i < presets.length(); i++) {
                        if (presets.getInt(i) != index) {
                            left.put(presets.getInt(i));
                        }
                    }
                    if ("set".equals(operation)) {
                        left.put(index);
                    } else if ("call".equals(operation)) {
                        kept.put("preset", index);
                    } else if (!"clear".equals(operation)) {
                        return PTZ_PARAM_ERROR;
                    }
                    if (!"call".equals(operation)) {
                        kept.put("presets", left);
                    }
                } else {
                    String flag = request.optString("flag");
                    if (!"start".equals(flag) && !"stop".equals(flag)) {
                        return PTZ_PARAM_ERROR;
                    }
                    kept.put("moving", "start".equals(flag) ? operation : "");
                    kept.put("speed", request.optInt("speed"));
                }
                kept.put("last", request);
                return SUCCESS;
            } catch (JSONException e) {
                return PTZ_PARAM_ERROR;
            }
        }
    }

    /** The values kept for {"message", "type"} (type: the channel for 715 and "ptz"), else "". */
    public static String rs_query_param(long loginHandle, String json) {
        synchronized (LOCK) {
            Session device = loggedIn(loginHandle);
            JSONObject request = parse(json);
            if (device == null || request == null) {
                return "";
            }
            String message = request.optString("message");
            int type = request.optInt("type", -1);
            StandInRecorder.Channel channel = device.recorder.channel(type);
            try {
                if ("715".equals(message)) {
                    return channel == null || (!channel.hasFloodlight && !channel.hasSiren) ? "" : device.recorder.lightParams(channel).toString();
                }
                if ("ptz".equals(message)) {
                    return channel == null || channel.ptz == null ? "" : device.recorder.ptzState(channel).toString();
                }
            } catch (JSONException e) {
                return "";
            }
            JSONObject kept = device.recorder.params.get(message + "/" + request.optString("type"));
            return kept == null ? "" : kept.toString();
        }
    }

    /** Keeps values for {"message", "type"}; message 715 sets a channel's white light and audio alarm. */
    public static int rs_set_param(long loginHandle, String json, String values) {
        StandInRecorder recorder;
        String report;
        synchronized (LOCK) {
            Session device = loggedIn(loginHandle);
            JSONObject request = parse(json);
            JSONObject given = parse(values);
            if (device == null) {
                return sessions.containsKey(loginHandle) ? NEED_LOGIN_FIRST : DEVICE_NOT_FOUND;
            }
            if (request == null || given == null) {
                return PARSE_JSON_ERROR;
            }
            recorder = device.recorder;
            String message = request.optString("message");
            if ("ptz".equals(message)) {
                return PARAM_ERROR;
            }
            if (!"715".equals(message)) {
                recorder.params.put(message + "/" + request.optString("type"), given);
                return SUCCESS;
            }
            StandInRecorder.Channel channel = recorder.channel(request.optInt("type", -1));
            if (channel == null || (!channel.hasFloodlight && !channel.hasSiren)) {
                return NOT_SUPPORT;
            }
            recorder.setLightParams(channel, given);
            try {
                report = lightReport(recorder, channel);
            } catch (JSONException e) {
                return PARAM_ERROR;
            }
        }
        report(recorder, "MsgDevPreviewChangeReport", report);
        return SUCCESS;
    }

    // ---- helpers ----

    private static String status(String status) {
        return "{\"status\":\"" + status + "\"}";
    }

    private static JSONObject parse(String json) {
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static SimpleDateFormat timeFormat(boolean gmt) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (gmt) {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return format;
    }

    private static long parseTime(String time, boolean gmt) {
        try {
            return timeFormat(gmt).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    private static String formatTime(long time, boolean gmt) {
        return timeFormat(gmt).format(time);
    }

    private static boolean writeText(String path, String text) {
        try {
            Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot write " + path + ": " + e);
            return false;
        }
    }

    /** A small JPEG in one colour per channel (per file for a local playback). */
    private static boolean writePicture(String path, Session stream) {
        int seed = stream.channel != null ? stream.channel.index : stream.request.optString("file name").hashCode();
        int rgb = 0x204060 + ((seed * 0x3A5F17) & 0x7F7F7F);
        int width = "main".equals(stream.stream) ? 128 : 64;
        BufferedImage image = new BufferedImage(width, width * 9 / 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        try {
            return ImageIO.write(image, "jpg", new File(path));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot write " + path + ": " + e);
            return false;
        }
    }

    private static ScheduledExecutorService sdkThread() {
        synchronized (LOCK) {
            if (sdkThread == null) {
                sdkThread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "stand-in recorder SDK");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
                sdkThread.scheduleWithFixedDelay(guarded(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                }), 100, 100, TimeUnit.MILLISECONDS);
            }
            return sdkThread;
        }
    }

    private static void later(long delayMs, Runnable task) {
        sdkThread().schedule(guarded(task), delayMs, TimeUnit.MILLISECONDS);
    }

    private static Runnable guarded(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    // The SDK's thread outlives a fault of the app's callback.
                    Log.e(TAG, "callback failed", e);
                }
            }
        };
    }

    /** Gives a session's callback a message later on the SDK's thread, while the session lives. */
    private static void deliver(final Session session, long delayMs, final String message, final boolean evenIfEnded) {
        later(delayMs, new Runnable() {
            @Override
            public void run() {
                Object callback;
                synchronized (LOCK) {
                    if (!session.alive && !evenIfEnded) {
                        return;
                    }
                    if (message.contains("network frame arrieved")) {
                        session.opened = true;
                    }
                    callback = session.callback;
                }
                if (callback instanceof PreviewCallback) {
                    ((PreviewCallback) callback).onPreviewMessage(message);
                } else if (callback instanceof StatusCallback) {
                    ((StatusCallback) callback).onStatus(message);
                } else if (callback instanceof PlayerMessageCallback) {
                    ((PlayerMessageCallback) callback).onPlayerMessage(message);
                } else if (callback instanceof SearchOverListener) {
                    if ("day".equals(session.stream)) {
                        ((SearchOverListener) callback).onDaySearchOver(message);
                    } else {
                        ((SearchOverListener) callback).onMonthSearchOver(message);
                    }
                }
            }
        });
    }
}
