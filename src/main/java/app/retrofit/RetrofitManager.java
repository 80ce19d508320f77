/*
 * Builds two lazily created, process-wide Retrofit clients and records what each server accepts.
 * Both clients share encodingRecorder as a network interceptor, which stores a server's
 * Accept-Encoding list in NetUtil.serverEncodings. Only the gzip client adds gzipRequest, which
 * compresses outgoing bodies. getInstance picks the client and creates it on first use under the
 * class lock.
 */
package app.retrofit;

import android.content.Context;

import app.net.NetUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The two Retrofit instances of the recorders' web API: a plain one, and one that gzips request
 * bodies for servers that accept gzip. Every call names its absolute URL, so the base URL is never
 * used. Replies come as Strings through Observables.
 */
public final class RetrofitManager {

    /**
     * Retrofit.Builder will not build without a base URL. Relative paths would resolve against
     * this host.
     */
    private static final String BASE_URL = "http://127.0.0.1/";

    private static Retrofit plainRetrofit;
    private static Retrofit gzipRetrofit;

    /**
     * Records, per "host:port", the request encodings a server says it accepts (a response's
     * Accept-Encoding header); ApiClient.selectService reads them from NetUtil.serverEncodings.
     */
    private static final Interceptor encodingRecorder = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request goes out first. Headers are read from the answer afterwards, and the
            // response is returned unchanged.
            Response response = chain.proceed(chain.request());
            List<String> encodings = new ArrayList<>();
            for (String header : response.headers("Accept-Encoding")) {
                // Repeated headers and comma-separated lists are both flattened. Example: headers
                // "gzip, deflate" and "br" give [gzip, deflate, br].
                for (String encoding : header.split(",")) {
                    encodings.add(encoding.trim());
                }
            }
            // A reply without the header leaves any earlier entry for that server in place rather
            // than clearing it.
            if (!encodings.isEmpty()) {
                HttpUrl url = chain.request().url();
                NetUtil.serverEncodings.put(url.host() + ":" + url.port(), encodings);
            }
            return response;
        }
    };

    /**
     * Sends the body gzip-compressed, with "Content-Encoding: gzip".
     */
    private static final Interceptor gzipRequest = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody body = request.body();
            // Bodiless requests such as GET, and bodies that already carry an encoding, pass
            // through untouched, so nothing is compressed twice.
            if (body == null || request.header("Content-Encoding") != null) {
                return chain.proceed(request);
            }
            // The whole body is compressed into memory, which also gives the new body a known
            // length.
            Buffer buffer = new Buffer();
            BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
            body.writeTo(gzipSink);
            // Closing the gzip sink writes the gzip trailer into the buffer. Reading before the
            // close would give incomplete data.
            gzipSink.close();
            // The original content type is kept; only the bytes and the Content-Encoding header
            // change.
            RequestBody gzipBody = RequestBody.create(body.contentType(), buffer.readByteString());
            return chain.proceed(request.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(request.method(), gzipBody)
                    .build());
        }
    };

    public static Retrofit getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * Synchronized so threads asking at the same time get the same client. Each flag value has its
     * own instance, built once and then reused.
     */
    public static synchronized Retrofit getInstance(Context context, boolean gzip) {
        if (gzip) {
            if (gzipRetrofit == null) {
                gzipRetrofit = build(true);
            }
            return gzipRetrofit;
        }
        if (plainRetrofit == null) {
            plainRetrofit = build(false);
        }
        return plainRetrofit;
    }

    private static Retrofit build(boolean gzip) {
        // As a network interceptor it runs for every network request, redirects included, so the
        // entry is keyed by the host actually contacted. The gzip step is an application
        // interceptor and runs before it.
        OkHttpClient.Builder client = new OkHttpClient.Builder().addNetworkInterceptor(encodingRecorder);
        if (gzip) {
            client.addInterceptor(gzipRequest);
        }
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }
}
