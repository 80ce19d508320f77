/*
 * Holds DEFAULT_INDEX, which its static initializer sets to 0.
 */
package app.crypto;

import java.nio.charset.Charset;

public final class CipherConstants {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Charset.forName("utf-8");
    }
}
