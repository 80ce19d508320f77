/*
 * Names the shared-preferences file to use, falling back to "config" while the settable static
 * name is null or empty.
 */
package prefs;

import android.text.TextUtils;

/**
 * Name of the shared preferences that hold the install time and the app's uuid. An empty name
 * means the app's "config" file.
 */
public final class PreferenceNameProvider {

    public static String preferenceName = "";

    public static String getPreferenceName() {
        return TextUtils.isEmpty(preferenceName) ? "config" : preferenceName;
    }
}
