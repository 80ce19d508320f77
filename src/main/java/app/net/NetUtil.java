/*
 * Holds shared per-server network state and an error check used by API handling. The pattern
 * yields the host and port that form serverEncodings keys. RetrofitManager's interceptor writes
 * that map from network threads, which is why it is a concurrent map.
 */
package app.net;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import retrofit2.HttpException;

/**
 * Per-server facts the API client needs. Servers are keyed "host:port", as hostPortPattern's two
 * groups give them.
 */
public final class NetUtil {

    /**
     * Group 1 is the host and group 2 the port of an absolute URL, e.g. "127.0.0.1" and "80" in
     * "http://127.0.0.1:80/API/...". A URL without an explicit port does not match.
     */
    public static final Pattern hostPortPattern = Pattern.compile("://([^/:?#]+):(\\d+)");

    /**
     * Content-Encoding values each server has answered with, filled by RetrofitManager.
     */
    public static final Map<String, List<String>> serverEncodings = new ConcurrentHashMap<>();

    /**
     * True for a non-2xx HTTP answer, whose error body the server still sent.
     */
    public static boolean isHttpException(Throwable throwable) {
        // Only retrofit2 HTTP errors count. Null and network failures such as IOException give
        // false.
        return throwable instanceof HttpException;
    }
}
