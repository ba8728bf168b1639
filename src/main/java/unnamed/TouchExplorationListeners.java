/*
 * Registers and unregisters a callback for touch-exploration state changes with an
 * AccessibilityManager, wrapping it in an adapter that forwards each change. The adapter's equals
 * and hashCode delegate to the wrapped callback, so the fresh adapter built in removeListener can
 * match the one built in addListener.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public abstract class TouchExplorationListeners {
    public static boolean addListener(AccessibilityManager accessibilityManager, TouchExplorationCallback touchExplorationCallback) {
        // Each call creates a new adapter, so adding the same callback twice produces two equal
        // adapters.
        return accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(touchExplorationCallback));
    }

    public static boolean removeListener(AccessibilityManager accessibilityManager, TouchExplorationCallback touchExplorationCallback) {
        // Returns the platform's boolean result unchanged.
        return accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(touchExplorationCallback));
    }

    public interface TouchExplorationCallback {
        void onTouchExplorationStateChanged(boolean enabled);
    }

    public static final class TouchExplorationListenerAdapter implements AccessibilityManager.TouchExplorationStateChangeListener {
        /**
         * Must be non-null, because equals and hashCode dereference it.
         */
        public final TouchExplorationCallback listener;

        public TouchExplorationListenerAdapter(TouchExplorationCallback touchExplorationCallback) {
            this.listener = touchExplorationCallback;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TouchExplorationListenerAdapter)) {
                return false;
            }
            return this.listener.equals(((TouchExplorationListenerAdapter) obj).listener);
        }

        @Override
        public int hashCode() {
            return this.listener.hashCode();
        }

        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            this.listener.onTouchExplorationStateChanged(enabled);
        }
    }
}
