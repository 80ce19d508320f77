package com.dallatia.network.dallatia.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dallatia.network.dallatia.base.BaseResponseBean;
import com.tencent.mars.xlog.Log;

import app.net.NetUtil;
import app.playback.CallbackHandler;
import app.playback.ResponseHandler;
import app.retrofit.RetrofitManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;

import n5.a0_2;
import n5.b0_2;
import n5.t_2;

import y4.m_2;

/**
 * Builds JSON POST requests and sends each through either a plain or a gzip service, chosen by
 * server.
 */
public final class ApiClient {
    private static final String      TAG = "ApiImpl";

    public static Context            appContext;

    @SuppressLint("StaticFieldLeak")
    public static ApiClient          instance;
    public final ApiService          defaultService;
    public final ApiService          gzipService;

    /**
     * Keeps the application context, not the caller's, because it is stored in a static field.
     */
    public ApiClient(Context context) {
        appContext = context.getApplicationContext();

        defaultService = RetrofitManager.getInstance(context).create(ApiService.class);
        gzipService = RetrofitManager.getInstance(context, true).create(ApiService.class);
    }

    /**
     * The first call creates the shared client; the context passed to later calls is ignored.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public final ApiService selectService(String url) {
        String server = "";
        Matcher matcher = NetUtil.hostPortPattern.matcher(url);
        // If the pattern matches more than once, the last match wins; with no match, server stays
        // "" and that key is looked up.
        while (matcher.find()) {
            server = matcher.group(1) + ":" + matcher.group(2);
        }
        Log.i("HttpUtil", "url: %s, server: %s", url,
              server);
        // Only servers whose recorded encodings include "gzip" use gzipService; unknown servers
        // fall back to defaultService.
        List<String> encodings = NetUtil.serverEncodings.get(server);
        boolean isGzip = false;
        if (encodings != null) {
            Log.i("HttpUtil", "encodings: %s", encodings);
            isGzip = encodings.contains("gzip");
        }

        return isGzip ? gzipService : defaultService;
    }

    /**
     * Wraps dataJson as a JSON body; mediaType stays null if parsing the type string throws.
     */
    public static a0_2 generateRequest(String dataJson) {
        t_2 mediaType = null;
        try {
            mediaType = t_2.a("application/json; charset=utf-8");
        } catch (IllegalArgumentException ignored) {
        }
        a0_2 jsonBody = b0_2.c(mediaType, dataJson);
        // Request bodies are only logged when the app is debuggable
        boolean debuggable;
        // Any failure reading the flags, such as appContext still null before getInstance, counts
        // as not debuggable.
        try {
            debuggable = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            debuggable = false;
        }
        if (debuggable) {
            Log.i(TAG, " generateRequest>>>: " + dataJson);
        }
        return jsonBody;
    }

    /**
     * ErrorResponseMapper gets the same type, so error bodies parse into the same bean shape as
     * successful ones.
     */
    public final <T> o4.d_2<BaseResponseBean<T>> postBean(String url, String cookie, String csrfToken, String dataJson, Type type) {
        a0_2 jsonBody = generateRequest(dataJson);
        o4.d_2<String> observable = selectService(url).postGzip(url, cookie, csrfToken, jsonBody);
        return new m_2<>(observable.h(e5.a_2.b).e(p4.a_2.a()).b(new PlaybackChildFragment(this, type)),
                new ErrorResponseMapper(this, type));
    }

    /**
     * Calls postPlain where postBean calls postGzip; both choose their service through
     * selectService.
     */
    public final o4.d_2<String> postString(String url, String cookie, String csrfToken, String dataJson) {
        a0_2 jsonBody = generateRequest(dataJson);
        o4.d_2<String> observable = selectService(url).postPlain(url, cookie, csrfToken, jsonBody);
        return new m_2<>(observable.h(e5.a_2.b).e(p4.a_2.a()).b(new ResponseHandler(3, this)), new CallbackHandler(4, this));
    }

}
