package app.support;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UriUtils {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.a(context, "com.client.satvision.tv.fileprovider").b(file);
        }
        return Uri.fromFile(file);
    }
}
