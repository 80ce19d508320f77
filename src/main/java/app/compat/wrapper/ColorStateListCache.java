/*
 * Resolves a color resource to a ColorStateList. On API 23 and up, the context answers directly.
 * Below that, a per-context cache keyed by resource id is checked first, and an entry counts only
 * while its stored Configuration equals the context's current one. On a miss, a resource that is
 * not a plain color int is inflated from XML with the context theme and cached; color ints and
 * failed inflations fall back to the framework lookup. The cache uses weak Context keys and one
 * shared lock.
 */
package app.compat.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.y_2;

import java.util.WeakHashMap;

import colors.ColorResolver;
import resources.ColorStateListInflater;

/**
 * Resolves ColorStateLists and drawables, keeping a per-Context weak cache of inflated ColorStateLists.
 */
@SuppressLint("RestrictedAPI")
public final class ColorStateListCache {
    /**
     * One reusable TypedValue per thread, so resource lookups avoid allocation without sharing a
     * mutable object across threads.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Weak keys let a Context be garbage collected along with its entries. WeakHashMap is not
     * thread-safe, so every access in this class holds lock.
     */
    public static final WeakHashMap<Context, SparseArray<CacheEntry>> cache = new WeakHashMap<>(0);
    public static final Object lock = new Object();

    public static void cacheColorStateList(final Context context, final int resId,
                                           final ColorStateList value) {
        synchronized (lock) {
            SparseArray<CacheEntry> entries = cache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                cache.put(context, entries);
            }
            // append is fastest for ascending ids but accepts any order, and a repeated resId
            // replaces the earlier entry.
            entries.append(resId, new CacheEntry(value, context.getResources().getConfiguration()));
        }
    }

    public static ColorStateList getCachedColorStateList(final Context context,
                                                         final int resId) {
        // From API 23 the context resolves themed lists itself, so the local cache is bypassed
        // completely.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList value = null;
        synchronized (lock) {
            final SparseArray<CacheEntry> entries = cache.get(context);
            if (entries != null && entries.size() > 0) {
                final CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // An entry is served only while the configuration it was cached under still
                    // equals the current one; on a mismatch it is dropped and rebuilt below.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        value = entry.colorStateList;
                    } else {
                        // If the Configuration doesn't match, remove the entry
                        entries.remove(resId);
                    }
                }
            }
        }
        // A hit returns here. The code below runs without the lock because it touches only
        // per-thread and resource state until it calls cacheColorStateList, which locks on its
        // own.
        if (value != null) return value;
        final Resources resources = context.getResources();
        TypedValue value2 = typedValueCache.get();
        if (value2 == null) {
            value2 = new TypedValue();
            typedValueCache.set(value2);
        }
        // resolveRefs is true, so a resource that aliases another one reports the type of the
        // final value.
        resources.getValue(resId, value2, true);
        // Color ints such as #rgb or #argb have no XML to inflate; any other type, such as a
        // selector file, is treated as XML.
        final boolean isColorInt = value2.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value2.type <= TypedValue.TYPE_LAST_COLOR_INT;
        ColorStateList valueColorStateList = isColorInt ? null : inflateColorStateList(context,
                resId);
        // Only a successful inflation is cached. A null result from a color int or a failed parse
        // is never stored, so the next call tries again.
        if (valueColorStateList != null) {
            cacheColorStateList(context, resId, valueColorStateList);
            return valueColorStateList;
        }
        // The value is unused; only the read of the field is kept
        Object sharedLock = ColorResolver.lock;
        // This is the fallback for color ints and failed inflations, which leaves the framework to
        // build the list.
        return Build.VERSION.SDK_INT >= 23 ? context.getColorStateList(resId)
                : context.getResources().getColorStateList(resId);
    }

    private static ColorStateList inflateColorStateList(final Context context, final int resId) {
        final Resources resources = context.getResources();
        final XmlResourceParser xml = resources.getXml(resId);
        ColorStateList created;
        try {
            // The context theme is passed so that theme attribute references in the XML resolve.
            // Any exception is logged and yields null, and the caller then falls back.
            created = ColorStateListInflater.createFromXml(resources, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the " +
                    "framework", e);
            created = null;
        }
        return created;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return y_2.d().f(context, resId);
    }

    /**
     * Pairs a list with the Configuration that was current when it was cached; both fields are
     * final once built.
     */
    public static final class CacheEntry {
        public final ColorStateList colorStateList;

        public final Configuration configuration;

        public CacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
