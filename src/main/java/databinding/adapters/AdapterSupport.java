/*
 * mode holds the running device's SDK level from class load; it is not final.
 */
package databinding.adapters;

import android.os.Build;

/**
 * The platform level the binding adapters were set up for.
 */
public final class AdapterSupport {
    public static int mode = Build.VERSION.SDK_INT;
}
