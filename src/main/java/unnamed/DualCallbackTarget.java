/*
 * Single type for an object that is both a StatusCallback and an ErrorCallback.
 */
package unnamed;

public interface DualCallbackTarget extends StatusCallback, ErrorCallback {
}
