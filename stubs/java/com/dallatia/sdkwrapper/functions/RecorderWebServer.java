package com.dallatia.sdkwrapper.functions;

/*
 * Stand-in for a recorder's own web API (/API/...), one small HTTP server on 127.0.0.1 per
 * stand-in recorder, started by JniHandler. It answers POST /API/PreviewChannel/PTZ/Control,
 * /API/PreviewChannel/PTZ/Range and /API/PreviewChannel/Floodlight2AudioAlarm/Get and /Set in the
 * envelope {"result", "version", "reason", "error_code", "data"}, for requests whose Cookie and
 * X-csrftoken headers carry the token of a login that holds a session. The request's "data" names
 * the channel ("CH1" for the first). Set keeps the values that Get then returns.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

final class RecorderWebServer implements HttpHandler {
    final StandInRecorder recorder;
    HttpServer server;

    RecorderWebServer(StandInRecorder recorder) {
        this.recorder = recorder;
    }

    /** Listens on the recorder's "http port", or on a free port when that is 0 or taken. */
    void start() throws IOException {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", recorder.httpPort), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.createContext("/API/", this);
        server.start();
        recorder.webPort = server.getAddress().getPort();
    }

    void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String token = exchange.getRequestHeaders().getFirst("X-csrftoken");
            String body = read(exchange);
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = failed("method not allowed", "method_not_allowed");
            } else if (!authorized(cookie, token)) {
                status = 401;
                reply = failed("not logged in", "unauthorized");
            } else {
                JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
                JSONObject data = request.optJSONObject("data");
                reply = answer(path, data == null ? request : data);
                if (reply == null) {
                    status = 404;
                    reply = failed("no such API: " + path, "not_found");
                }
            }
        } catch (JSONException e) {
            status = 400;
            reply = failed("bad request: " + e.getMessage(), "param_error");
        } catch (RuntimeException e) {
            status = 500;
            reply = failed(String.valueOf(e), "unknown_error");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    boolean authorized(String cookie, String token) {
        synchronized (JniHandler.LOCK) {
            return token != null && cookie != null && recorder.tokens.contains(token) && cookie.contains(token);
        }
    }

    JSONObject answer(String path, JSONObject data) throws JSONException {
        String report = null;
        JSONObject reply;
        synchronized (JniHandler.LOCK) {
            StandInRecorder.Channel channel = recorder.channel(data.optString("channel"));
            if (!path.startsWith("/API/PreviewChannel/")) {
                return null;
            } else if (channel == null) {
                reply = failed("no channel " + data.optString("channel"), "param_error");
            } else if (path.equals("/API/PreviewChannel/PTZ/Range")) {
                reply = channel.ptz == null ? failed("no PTZ on " + channel.id(), "not_support")
                        : success(recorder.ptzRange(channel));
            } else if (path.equals("/API/PreviewChannel/PTZ/Control")) {
                reply = ptzControl(channel, data);
            } else if (path.equals("/API/PreviewChannel/Floodlight2AudioAlarm/Get")) {
                reply = !channel.hasFloodlight && !channel.hasSiren ? failed("no light on " + channel.id(), "not_support")
                        : success(recorder.floodlight(channel));
            } else if (path.equals("/API/PreviewChannel/Floodlight2AudioAlarm/Set")) {
                String refused = !channel.hasFloodlight && !channel.hasSiren ? "no light on " + channel.id()
                        : recorder.setFloodlight(channel, data);
                reply = refused != null ? failed(refused, "param_error") : success(null);
                if (refused == null) {
                    report = JniHandler.httpLightAlarm(recorder, channel);
                }
            } else {
                return null;
            }
        }
        if (report != null) {
            // A recorder tells its logins of a changed light as an HTTP alarm.
            JniHandler.report(recorder, "MsgHttpAlarmInfo", report);
        }
        return reply;
    }

    JSONObject ptzControl(StandInRecorder.Channel channel, JSONObject data) throws JSONException {
        if (channel.ptz == null) {
            return failed("no PTZ on " + channel.id(), "not_support");
        }
        String cmd = data.optString("cmd");
        String state = data.optString("state");
        if (cmd.isEmpty()) {
            return failed("no cmd", "param_error");
        }
        if ("Start".equals(state) && data.has("speed") && !StandInRecorder.inRange(channel.ptz, "speed", data.optInt("speed"))) {
            return failed("speed out of range", "param_error");
        }
        JSONObject kept = recorder.ptzState(channel);
        kept.put("last", data);
        if (cmd.contains("Preset")) {
            kept.put("preset", data);
        } else {
            kept.put("moving", "Stop".equals(state) ? "" : cmd);
        }
        return success(null);
    }

    static JSONObject success(JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject().put("result", "success").put("version", "1.0");
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    static JSONObject failed(String reason, String errorCode) {
        try {
            return new JSONObject().put("result", "failed").put("version", "1.0").put("reason", reason).put("error_code", errorCode);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
