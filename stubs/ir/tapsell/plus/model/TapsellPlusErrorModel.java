/*
 * Stand-in for the unserved Tapsell Plus ads SDK: why an ad could not be shown.
 */
package ir.tapsell.plus.model;

public class TapsellPlusErrorModel {

    private final String errorMessage;

    public TapsellPlusErrorModel(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
