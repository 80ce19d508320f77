/*
 * Groups independent static helpers for a TV client: sending a PTZ (pan-tilt-zoom) control request
 * through ApiClient, converting between sp, dp and px, clamping ints, parsing JSON, copying
 * streams, comparing browse-page bundles and turning playback status strings into localized
 * messages. As an RxJava Function, the class also expands a File[] into an Observable that emits
 * each file. The methods do not call one another or read the static fields, so they can be used in
 * any order.
 */
package app.support;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.client.satvision.tv.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallatia.network.dallatia.api.ApiClient;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.base.BaseRequestBean;
import com.dallatia.network.dallatia.base.BaseResponseBean;
import com.dallatia.network.dallatia.bean.PtzControlRequestBean;
import com.blankj.utilcode.util.CloseUtils;
import com.dallatia.network.dallatia.base.NoAttributeBean;
import com.tencent.mars.xlog.Log;

import app.http.HttpUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import url.ApiUrlBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class AppContextHolder implements Function {
    public static Context context;
    public static final AppContextHolder instance = new AppContextHolder();
    public static final String[] SAFE_METHODS = {"GET", "HEAD", "OPTIONS", "TRACE", "CONNECT"};
    public static final String[] UNSAFE_METHODS = {"POST", "PUT", "DELETE", "PATCH"};
    /**
     * This is a second instance, separate from instance; the class has no instance fields, so the
     * two behave the same.
     */
    public static final AppContextHolder sharedInstance = new AppContextHolder();
    /**
     * These are the 64 symbols of the standard Base64 alphabet, indexed by 6-bit value: 0 is 'A',
     * 26 is 'a', 52 is '0', 62 is '+' and 63 is '/'.
     */
    public static final byte[] BASE64_ALPHABET =
            {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9','+','/'};

    @SuppressWarnings("rawtypes")
    public static Observable sendPtzControl(
            Application app,
            BaseRequestBean requestBean,
            ApiLoginInfo apiLoginInfo
    )
    {
        // The body is serialized against BaseRequestBean, not the runtime class of
        // requestBean.
        String bodyObj = HttpUtils.getGson().toJson(requestBean, BaseRequestBean.class);
        // The endpoint address comes from the login info with the PTZ control path appended.
        String url = ApiUrlBuilder.build(apiLoginInfo, "/API/PreviewChannel/PTZ/Control");
        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise drop, so Gson can build the typed response.
        Type type = new TypeToken<BaseResponseBean<NoAttributeBean>>() {}.getType();

        // Both the login cookie and the token go with the POST; the reply is parsed against the
        // BaseResponseBean<NoAttributeBean> type.
        return ApiClient.getInstance(app).postBean(
                url, apiLoginInfo.getCookie(),
                apiLoginInfo.getToken(), bodyObj,
                type
        );
    }

    /**
     * The message comes first and the condition second; the message is used only when the
     * condition is false.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * @return 非 GET/HEAD 方法时返回 true
     */
    public static boolean isNonSafeMethod(final String requestMethod){
        // Only exact, case-sensitive "GET" and "HEAD" count as safe here, so "get", "OPTIONS" and
        // "TRACE" all return true; SAFE_METHODS is not consulted, and a null method throws.
        return !requestMethod.equals("GET") && !requestMethod.equals("HEAD");
    }

    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: scaledDensity 2.0 and 14.3sp
        // give 29.1, so the result is 29.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp +  0.5f);
    }

    public static int dpToPx(Context context, float dp){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by density and the cast truncates without rounding: 1.5dp at
        // density 1.5 gives 2.25, so the result is 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    public static int pxToDp(float px) {
        // This reads the system display metrics rather than a Context's, so it needs no context
        // argument.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The value is rounded to the nearest dp: 50px at density 3 gives 16.67 + 0.5, so the
        // result is 17.
        return (int) (px / density + 0.5f);
    }

    public static int clamp(int value, int low, int high) {
        // Low is checked first, so if low exceeds high, values below low give low and every other
        // value gives high.
        if (value < low) return low;
        if (value > high) return high;
        return value;
    }

    /**
     * Clamps an integer to [0~255]
     * @param f
     * @return clamped integer RGB val
     */
    public static int clampToByte(int f) {
        // f >> 31 is -1 for a negative f and 0 otherwise, so i becomes 0 for a negative f and f
        // itself otherwise.
        int i = f & (~(f >> 31));
        // (255 - i) >> 31 masks in the negative excess only when i is above 255: f = 300 gives -45
        // + 300 = 255, f = -5 gives 0 and f = 100 gives 100.
        return ((255 - i) & ((255 - i) >> 31)) + i;
    }

    /**
     *         Utils 解析json数据
     */
    @SuppressWarnings("unused")
    public static Object parseJson(String json, Class type) {
        Object result = null;
        GsonBuilder builder = new GsonBuilder();
        // A new default Gson is built on each call, so custom adapters from HttpUtils do not apply
        // here.
        Gson gson = builder.create();
        try {
                result = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The raw JSON is logged for diagnosis; only syntax errors are caught, and other
            // exceptions propagate.
            Log.e("GsonUtil", json);

            return null;
        }
        return result;
    }

    public static int hashCombine(int seed, Object o) {
        // Multiplying by 37 makes the result depend on order, and a null object adds 0; seed 17
        // with a hash of 5 gives 634, and overflow wraps silently.
        return 37*seed + (o != null ? o.hashCode() : 0);
    }

    public static boolean areBrowseBundlesEqual(Bundle l, Bundle r) {
        if (l == r) {
            return true;
        }
        // A missing bundle equals a bundle with neither paging key, because an absent key reads as
        // -1.
        if (l == null) {
            return (r.getInt("android.media.browse.extra.PAGE", -1) == -1 && r.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1);
        }
        if (r == null) {
            return !(l.getInt("android.media.browse.extra.PAGE", -1) != -1 || l.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1);
        } else {
            // Only the page and page-size extras are compared, so bundles that differ in other
            // keys still count as equal.
            return l.getInt("android.media.browse.extra.PAGE", -1) == r.getInt("android.media.browse.extra.PAGE", -1) &&
                    l.getInt("android.media.browse.extra.PAGE_SIZE", -1) == r.getInt("android.media.browse.extra.PAGE_SIZE", -1);
        }
    }

    public static long copyStream(
            InputStream in,
            OutputStream out,
            boolean closeOutputStream
    )
            throws IOException
    {
        // The byte total is returned even when out is null, so a null out simply drains and counts
        // the input.
        final byte[] buffer =  new byte[8192];
        long totalCount = 0;
        try {
            int count;
            while ( (count = in.read(buffer)) != -1 )
            {
                // The guard skips reads that return no bytes.
                if ( count > 0 )
                {
                    totalCount += count;
                    if ( out != null ) out.write(buffer, 0, count);
                }
            }
            if ( out != null )
            {
                // When the caller keeps ownership, out is only flushed and stays open; clearing
                // the local reference marks it as already handled.
                if ( closeOutputStream ) out.close(); else out.flush();
                out = null;
            }
            in.close();
        } catch (Throwable e) {
            // On any failure the input is always closed, and the output is closed only if this
            // call owns it; then the original error is rethrown.
            CloseUtils.closeIOQuietly(in);
            if ( closeOutputStream ) CloseUtils.closeIOQuietly(out);
            throw e;
        }
        if ( closeOutputStream ) CloseUtils.closeIOQuietly(out);
        return totalCount;
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static String getPlaybackErrorMessage(Context context, String streamId) {
        String message = "";
        // Each status is an exact, case-sensitive match; an unknown or null id leaves the empty
        // string, and because the keys differ at most one branch matches.
        if ("device playback".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_PLAYBACKING);
        }
        if ("hdd format".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_HDD_FORMATING);
        }
        if ("not enough bandwidth".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_BANDWIDTH_NOT_ENOUGH);
        }
        if ("no authority".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY);
        }
        if ("modify hdd".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_HDD_MODIFYING);
        }
        if ("preview active failed".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_ACTIVE_FAILED);
        }
        if ("record no data".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_RECORD_NO_DATA);
        }
        if ("record I frame end".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_RECORD_IFRAME_END);
        }
        if ("max preivew number".equals(streamId)){
            message = context.getResources().getString(R.string.PLAYBACK_SEARCH_RECORD_MSG_MAX_PREVIEW_NUMBER);
        }
        return message;
    }

    /**
     * The cast expects a File[] and throws ClassCastException for anything else; each file is then
     * emitted in array order.
     */
    @Override public Object apply(Object o) { File[] it = (File[]) o; return Observable.fromArray(it); }
}
