/*
 * Holds chosen values for Option keys in an IndexedArrayMap. get returns the stored value, or the
 * option's default when none is set. updateDigest passes every entry, in map order, to its
 * option's encoder, so equal maps feed equal bytes to the digest.
 */
package app.option;

import java.security.MessageDigest;

import app.util.IndexedArrayMap;

public final class Options implements Key {
    public final IndexedArrayMap values = new IndexedArrayMap();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for(int i = 0; i < values.size; i++) {
            Option<?> key = (Option<?>) values.keyAt(i);
            Object value = values.valueAt(i);
            Option.Encoder encoder = key.encoder;
            // Key bytes are encoded once per Option and cached on it. Two threads racing here only
            // repeat the same encoding.
            if(key.keyBytes == null)
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            encoder.encode(key.keyBytes, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> T get(final Option<T> option) {
        // containsKey is checked first so an explicitly stored null is returned as null rather
        // than replaced by the default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if(o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
