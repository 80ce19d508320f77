/*
 * Wraps an object as a CacheKey. Its digest bytes come from the object's toString encoded with
 * CHARSET, while equals and hashCode defer to the object itself.
 */
package app.signature;

import app.option.CacheKey;
import app.support.AppContextHolder;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object object) {
        AppContextHolder.checkNotNull(object);
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Objects with the same string form give the same digest even when equals says they
        // differ.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
