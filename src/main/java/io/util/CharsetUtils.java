/*
 * Supplies the UTF-8 charset that TextBody uses as its default encoding.
 */
package io.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetUtils {

    static {
        Charset usAscii = StandardCharsets.US_ASCII;
        Charset utf8 = StandardCharsets.UTF_8;
        Charset utf16 = StandardCharsets.UTF_16;
        Charset utf16Be = StandardCharsets.UTF_16BE;
        Charset utf16Le = StandardCharsets.UTF_16LE;
        Charset iso88591 = StandardCharsets.ISO_8859_1;
    }

    public static Charset utf8() {
        // Looked up by name on each call; this yields the same charset as StandardCharsets.UTF_8.
        return Charset.forName("utf-8");
    }
}
