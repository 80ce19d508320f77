/*
 * Stream helpers: closing a resource while ignoring IOException, and reading a file stream until a
 * buffer is completely filled.
 */
package io.util;

import io.output.StringBuilderWriter;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

public final class IoUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        char separator = File.separatorChar;
        StringBuilderWriter sb = new StringBuilderWriter();
        try (PrintWriter printWriter = new PrintWriter(sb)) {
            printWriter.println();
            sb.toString();
        }
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed; other exceptions
     * still propagate.
     */
    @Deprecated
    public static void closeQuietly(final Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (final IOException ignored) {
            }
        }

    }

    /**
     * Loops because one read may return fewer bytes than asked; each pass reads into the
     * still-unfilled tail of the buffer. The loop stops early only at end of stream, which then
     * ends in an EOFException. Example: a 10-byte buffer on a 6-byte file reads 6, gets -1, and
     * throws with length 10 and actual 6. An empty buffer returns at once.
     */
    public static void readFully(final FileInputStream input, final byte[] buffer) throws IOException {
        final int length = buffer.length;
        if (length < 0) {
            throw new IllegalArgumentException(android.support.v4.media.a_2.e("Length must not be negative: ", length));
        } else {
            int count;
            int remaining;
            for (remaining = length; remaining > 0; remaining -= count) {
                count = input.read(buffer, length - remaining + 0, remaining);
                if (-1 == count) {
                    break;
                }
            }

            count = length - remaining;
            if (count != length) {
                throw new EOFException("Length to read: " + length + " actual: " + count);
            }
        }
    }
}
