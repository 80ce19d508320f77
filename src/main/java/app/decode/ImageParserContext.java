/*
 * Holds the header parsers, thumbnail lookup, array pool and content resolver for image decoding,
 * each set once by the constructor.
 */
package app.decode;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import app.pool.ArrayPool;

import java.util.List;

public final class ImageParserContext {
    public final ThumbnailLookup parser;
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    static {
        // Runs once, when the class is first initialized, and builds a ByteBufferBytesDecoder
        // whose result is not kept.
        new ByteBufferBytesDecoder(0);
    }

    public ImageParserContext(List<ImageHeaderParser> list, ThumbnailLookup thumbnailLookup, ArrayPool pool, ContentResolver contentResolver) {
        this.parser = thumbnailLookup;
        this.arrayPool = pool;
        this.contentResolver = contentResolver;
        this.parsers = list;
    }
}
