/*
 * Static helpers that read and write boolean and int values in the app's private preferences file
 * named "config". Each method tolerates a null context: the writes then do nothing and the reads
 * return the caller's default.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {

    public static void putBooleanPref(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the caller is not blocked and a later read in the same process sees the value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; a key stored with another type makes
        // getBoolean throw ClassCastException.
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }
}
