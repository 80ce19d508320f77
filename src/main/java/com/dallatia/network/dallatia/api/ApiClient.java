/*
 * Sends JSON POST requests through Retrofit and turns the replies into RxJava streams. One shared
 * instance, made by getInstance, holds two ApiService proxies. selectService picks one of them for
 * each URL, using the encodings NetUtil has recorded for that URL's host and port. postBean builds
 * the body with generateRequest, posts on the io scheduler, parses on the main thread with
 * parseResponse, and maps any error to a bean with ErrorResponseMapper. The static appContext is
 * set in the constructor; the static helpers read it only to decide whether to log bodies.
 */
package com.dallatia.network.dallatia.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dallatia.network.dallatia.base.BaseResponseBean;
import com.tencent.mars.xlog.Log;

import app.http.HttpUtils;
import app.net.NetUtil;
import app.playback.CallbackHandler;
import app.playback.ResponseHandler;
import app.retrofit.RetrofitManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ApiClient {
    private static final String      TAG = "ApiImpl";

    /**
     * Overwritten by every construction. While it is still null, the debuggable checks throw
     * inside their try, so the app is treated as not debuggable.
     */
    public static Context            appContext;

    @SuppressLint("StaticFieldLeak")
    public static ApiClient          instance;
    public final ApiService          defaultService;
    public final ApiService          gzipService;

    public ApiClient(Context context) {
        appContext = context.getApplicationContext();

        defaultService = RetrofitManager.getInstance(context).create(ApiService.class);
        // Both proxies come from RetrofitManager. The second is requested with the extra true
        // flag, and selectService uses it for servers whose encodings include gzip.
        gzipService = RetrofitManager.getInstance(context, true).create(ApiService.class);
    }

    /**
     * Builds the instance on the first call only; later calls return that instance and ignore
     * their context argument.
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
        // Each find overwrites server, so the last match in the URL wins; with no match, server
        // stays empty.
        while (matcher.find()) {
            server = matcher.group(1) + ":" + matcher.group(2);
        }
        Log.i("HttpUtil", "url: %s, server: %s", url,
              server);
        // If no list is mapped to this key, or the list lacks "gzip", the default service is kept.
        List<String> encodings = NetUtil.serverEncodings.get(server);
        boolean isGzip = false;
        if (encodings != null) {
            Log.i("HttpUtil", "encodings: %s", encodings);
            isGzip = encodings.contains("gzip");
        }

        return isGzip ? gzipService : defaultService;
    }

    public static RequestBody generateRequest(String dataJson) {
        // If the media type string is rejected, the body is built with a null media type instead
        // of the call failing.
        MediaType mediaType = null;
        try {
            mediaType = MediaType.get("application/json; charset=utf-8");
        } catch (IllegalArgumentException ignored) {
        }
        RequestBody jsonBody = RequestBody.create(mediaType, dataJson);
        // Request bodies are only logged when the app is debuggable
        boolean debuggable;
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

    public final <T> Observable<BaseResponseBean<T>> postBean(String url, String cookie, String csrfToken, String dataJson, Type type) {
        RequestBody jsonBody = generateRequest(dataJson);
        Observable<String> observable = selectService(url).postGzip(url, cookie, csrfToken, jsonBody);
        // onErrorReturn comes after flatMap, so both request failures and parse failures from
        // parseResponse reach ErrorResponseMapper and come out as a bean rather than an error.
        // Because flatMap follows observeOn, parsing runs on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(response -> parseResponse(response, type))
                .onErrorReturn(new ErrorResponseMapper(this, type));
    }

    /**
     * Parses a reply body as type; the body is logged only when the app is debuggable, as in
     * generateRequest. A body Gson cannot parse ends the chain with its JsonSyntaxException.
     */
    private static <T> Observable<BaseResponseBean<T>> parseResponse(String response, Type type) {
        boolean debuggable;
        try {
            debuggable = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            debuggable = false;
        }
        if (debuggable) {
            Log.i(TAG, "generateResponse<<<: " + response);
        }
        BaseResponseBean<T> bean = HttpUtils.getGson().fromJson(response, type);
        return Observable.just(bean);
    }

    public final Observable<String> getPtzCtrlRange(String url, String cookie, String csrfToken, String dataJson) {
        RequestBody jsonBody = generateRequest(dataJson);
        Observable<String> observable = selectService(url).postPlain(url, cookie, csrfToken, jsonBody);
        // Uses the same threading as postBean but calls postPlain and passes the raw reply string
        // to ResponseHandler; errors are mapped by CallbackHandler.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new ResponseHandler(3, this)).onErrorReturn(new CallbackHandler(4, this));
    }

}
