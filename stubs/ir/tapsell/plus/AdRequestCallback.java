/*
 * Stand-in for the unserved Tapsell Plus ads SDK: told the id of a loaded ad, or why none came.
 */
package ir.tapsell.plus;

public abstract class AdRequestCallback {

    public void response(String responseId) {
    }

    public void error(String message) {
    }
}
