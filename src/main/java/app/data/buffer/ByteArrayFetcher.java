/*
 * Wraps a non-null byte array as a resource whose data is that same array and whose size is its
 * length; recycling releases nothing.
 */
package app.data.buffer;

import engine.Resource;

import support.Preconditions;

public final class ByteArrayFetcher implements Resource<byte[]> {
    public final byte[] bytes;

    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    public final int getSize() {
        return this.bytes.length;
    }

    public final byte[] get() {
        return this.bytes;
    }

    public final void recycle() {
    }

    public ByteArrayFetcher(final byte[] bytes) {
        Preconditions.requireNonNull(bytes);
        this.bytes = bytes;
    }
}
