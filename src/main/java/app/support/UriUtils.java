/*
 * Turns a file into a shareable Uri: a FileProvider content Uri under a fixed authority from API
 * 24, a plain file Uri before that.
 */
package app.support;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UriUtils {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, "com.client.satvision.tv.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
