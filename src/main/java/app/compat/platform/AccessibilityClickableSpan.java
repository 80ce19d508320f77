/*
 * Turns a tap on a span of text into an accessibility action. Clicking the span asks the stored
 * node to perform the stored action id, and passes this span's id along with it.
 */
package app.compat.platform;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;
    public final AccessibilityNodeInfoCompat provider;
    public final int actionId;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat provider, int actionId) {
        this.spanId = spanId;
        this.provider = provider;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        // The handler for actionId gets the span id only through this key in the bundle.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);

        provider.performAction(actionId, arguments);
    }
}
