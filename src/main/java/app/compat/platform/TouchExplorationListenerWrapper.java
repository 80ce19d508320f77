/*
 * Wraps a touch-exploration listener so that two wrappers around equal delegates are equal and
 * share a hash code. A newly built wrapper can then stand in for an earlier one wherever listeners
 * are compared with equals. State changes are forwarded to the delegate unchanged.
 */
package app.compat.platform;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListenerWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * Must be non-null, because equals, hashCode and the callback all call it directly.
     */
    public final AccessibilityManager.TouchExplorationStateChangeListener delegate;

    public TouchExplorationListenerWrapper(AccessibilityManager.TouchExplorationStateChangeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TouchExplorationListenerWrapper)) return false;
        TouchExplorationListenerWrapper that = (TouchExplorationListenerWrapper) o;
        // Equality depends only on the delegates, never on wrapper identity.
        return delegate.equals(that.delegate);
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        delegate.onTouchExplorationStateChanged(enabled);
    }
}
