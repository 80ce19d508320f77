/*
 * Hands back a held ByteBuffer with its position reset to zero on every read, so each reader
 * starts from the first byte. The nested factory builds one rewinder per buffer, and cleanup does
 * nothing.
 */
package app.data.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(final ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    public final ByteBuffer rewindAndGet() {
        this.buffer.position(0);
        return this.buffer;
    }

    public final void cleanup() {
    }

    public final static class ByteBufferRewinderFactory implements DataRewinder.Factory<ByteBuffer> {
        public final DataRewinder<ByteBuffer> build(final ByteBuffer obj) {
            return new ByteBufferRewinder(obj);
        }

        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
