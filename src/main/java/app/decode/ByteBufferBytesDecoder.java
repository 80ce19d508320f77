/*
 * Turns an animated GIF resource into a fetcher over its raw bytes. decode reads the data buffer
 * of the GIF's frame decoder from the resource and returns a ByteArrayFetcher. That fetcher wraps
 * either the buffer's own array or a fresh copy of it. The class also acts as an empty callback
 * and as a mapper from a Record to its integer value, and it exposes a shared instance.
 */
package app.decode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.Callback;
import app.data.buffer.ByteArrayFetcher;
import app.function.Mapper;
import app.gif.AnimatedGif;
import app.model.Record;
import app.option.Options;
import app.resource.Resource;
import app.transcode.ResourceConverter;
import app.util.ByteBufferHelper;

public final class ByteBufferBytesDecoder implements ResourceConverter, Callback, Mapper {
    public static final ByteBufferBytesDecoder INSTANCE = new ByteBufferBytesDecoder();

    public ByteBufferBytesDecoder() {
    }

    @Override
    public Resource decode(Resource resource, Options options) {
        // The read-only view has its own position and limit, so reading from it does not move the
        // decoder's buffer.
        ByteBuffer source = ((AnimatedGif) resource.get()).state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference bufferRef = ByteBufferHelper.BUFFER_REF;
        byte[] bytes;
        ByteBufferHelper.BackingArray byteBuffer;
        if (!source.isReadOnly() && source.hasArray()) {
            byteBuffer = new ByteBufferHelper.BackingArray(source.array(), source.arrayOffset(), source.limit());
        } else {
            byteBuffer = null;
        }
        // Reuse the backing array only when it covers the whole buffer; otherwise copy.
        if (byteBuffer != null && byteBuffer.offset == 0 && byteBuffer.limit == byteBuffer.data.length) {
            bytes = source.array();
        } else {
            // The copy always starts at index 0 and runs to the limit, whatever the current
            // position is; a limit of 100 gives a 100-byte array.
            ByteBuffer byteBuffer2 = source.asReadOnlyBuffer();
            byte[] bArr = new byte[byteBuffer2.limit()];
            ((Buffer) byteBuffer2).position(0);
            byteBuffer2.get(bArr);
            bytes = bArr;
        }
        return new ByteArrayFetcher(bytes);
    }

    @Override
    public void invoke() {
    }

    @Override
    public Object apply(Object data) {
        // Boxes the record's value; input that is not a Record throws ClassCastException.
        return Integer.valueOf(((Record) data).getValue());
    }

    public ByteBufferBytesDecoder(int i) {
    }
}
