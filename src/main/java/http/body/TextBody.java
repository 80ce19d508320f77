/*
 * An HTTP body holding text that is encoded to bytes once, at construction. It uses the content
 * type's charset, or UTF-8 when there is none. contentLength and writeTo both work from that byte
 * array, so the reported length matches what is written. getContentType adds UTF-8 to a type that
 * lacks a charset, so the reported type names the encoding actually used.
 */
package http.body;

import http.entity.HttpBody;
import io.util.CharsetUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import http.mime.ContentType;

public final class TextBody implements HttpBody {
    public ContentType contentType;
    public final byte[] bytes;

    public TextBody(final String text) {
        this(text, ContentType.DEFAULT_TYPE);
    }

    public TextBody(final String text, final ContentType type) {
        super();
        if(text == null) {
            throw new IllegalArgumentException("The content cannot be null.");
        }

        this.contentType = type;
        // A null type falls back to DEFAULT_TYPE with UTF-8.
        if(this.contentType == null) {
            this.contentType = new ContentType(ContentType.DEFAULT_TYPE, CharsetUtils.utf8());
        }

        Charset utf8 = this.contentType.charset();
        if(utf8 == null) {
            utf8 = CharsetUtils.utf8();
        }

        // Length counts bytes, not characters: "é" is one char but two UTF-8 bytes.
        this.bytes = text.getBytes(utf8);
    }

    @Override
	public final long contentLength() {
        return this.bytes.length;
    }

    @Override
	public final void writeTo(final OutputStream output) throws IOException {
        if(this.bytes != null) {
            output.write(this.bytes);
            output.flush();
        }
    }

    @Override
	public final void close() {
    }

    @Override
	public final ContentType getContentType() {
        return this.contentType.charset() != null ? this.contentType : new ContentType(this.contentType.type, this.contentType.parameters, CharsetUtils.utf8());
    }
}
