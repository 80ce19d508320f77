/*
 * Creates a response for an HTTP version and status code: a null version is rejected, the catalog
 * fixed at construction is asked for the text tied to the code, and that text, the catalog and the
 * default locale read at call time go into the result.
 */
package app.http;

import f6.d0_2;
import f6.s_2;
import f6.v_2;

import app.http.d_2;

import java.util.Locale;

import n6.g_2;
import n6.l_2;

public final class ResponseFactory implements s_2 {
    public static final ResponseFactory INSTANCE = new ResponseFactory();
    public final d0_2 reasonPhrases;

    public ResponseFactory() {
        d_2 catalog = d_2.a;
        this.reasonPhrases = catalog;
    }

    public final g_2 a(v_2 version, int i) {
        HttpUtils.checkNotNull(version, "HTTP version");
        Locale locale = Locale.getDefault();
        d0_2 catalog = this.reasonPhrases;
        String reason = catalog.a(i);
        l_2 statusLine = new l_2(version, i, reason);
        return new g_2(statusLine, catalog, locale);
    }
}
