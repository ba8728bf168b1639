/*
 * Casts an untyped object to the platform OnBackInvokedCallback type, throwing ClassCastException
 * for anything else.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public abstract class BackCallbacks {
  public static OnBackInvokedCallback asOnBackInvokedCallback(Object callback) {
    return (OnBackInvokedCallback) callback;
  }
}
