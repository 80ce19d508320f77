/*
 * Registered on a ViewTreeObserver, it logs at debug level under the MainActivity tag.
 */
package listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.mars.xlog.Log;

/**
 * Logs each focus move in the main window, from the old view to the new one.
 */
public final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Either view may be null, and then prints as null.
        Log.d("MainActivity", "focus: " + oldFocus + " -> " + newFocus);
    }
}
