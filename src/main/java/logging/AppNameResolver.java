/*
 * Asks PackageManager for the package's info and label. An empty or null label, or an unknown
 * package whose NameNotFoundException is printed, both yield the package name itself.
 */
package logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Looks up an installed package's label; the package name stands in when it has none.
 */
public final class AppNameResolver {

    public static String resolveAppName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 requests no extra metadata.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }
}
