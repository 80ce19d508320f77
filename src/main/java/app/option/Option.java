/*
 * A named setting with a typed default value. Equality and hash use only the key string, so two
 * options with one key but different defaults or encoders are equal. The encoder writes the key
 * bytes and a value into a MessageDigest. EMPTY_ENCODER writes nothing, so options built with of
 * leave the digest unchanged.
 */
package app.option;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public static final Encoder<Object> EMPTY_ENCODER =
            new Encoder<Object>() {
                @Override
                public final void encode(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    public final String key;
    public final T value;
    public final Encoder<T> encoder;
    /**
     * Filled lazily by Options.updateDigest. It is volatile so bytes cached by one thread are seen
     * by others.
     */
    public volatile byte[] keyBytes;

    public Option(String key, T value, Encoder<T> encoder) {
        // The key must be non-empty because it alone decides equality.
        if(TextUtils.isEmpty(key))
            throw new IllegalArgumentException("Must not be null or empty");

        this.key = key;
        this.value = value;
        this.encoder = encoder;
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(T defaultValue, String key) {
        return new Option<>(key, defaultValue, (Encoder<T>) EMPTY_ENCODER);
    }

    @Override
    public final boolean equals(Object o) {
        if(o instanceof Option) {
            final Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Encoder<T> {
        void encode(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
