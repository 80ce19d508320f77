/*
 * Holds a static ASCII bit set of characters left unescaped in URLs, filled once when the class
 * loads.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class UrlCharset {
    // Characters left unescaped: digits, letters, '.' and '-'
    public static final BitSet UNRESERVED;

    static {
        // A per-thread formatter with US English names and GMT is built from the given
        // cookie-style pattern, then used once to format a fixed instant.
        ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
            @Override
            public final DateFormat initialValue() {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                return simpleDateFormat;
            }
        };

        ((DateFormat) dateFormat.get()).format(new Date(10000L));
        // 128 bits cover the ASCII range; only digits, letters and the two symbols below are set.
        UNRESERVED = new BitSet(128);
        for (char c = '0'; c <= '9'; c++) {
            UNRESERVED.set(c);
        }
        for (char c = 'a'; c <= 'z'; c++) {
            UNRESERVED.set(c);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            UNRESERVED.set(c);
        }
        // ASCII 46 and 45 are the '.' and '-' named above.
        UNRESERVED.set(46);
        UNRESERVED.set(45);
    }
}
