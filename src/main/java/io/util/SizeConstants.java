/*
 * Holds a single int constant, ZERO, which the static initializer sets to 0.
 */
package io.util;

import java.math.BigInteger;

public final class SizeConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        BigInteger kilo = BigInteger.valueOf(1024);
        kilo.multiply(kilo.multiply(kilo.multiply(kilo.multiply(kilo.multiply(kilo)))));
        kilo.multiply(BigInteger.valueOf(1024).multiply(BigInteger.valueOf(1152921504606846976L)));
    }
}
