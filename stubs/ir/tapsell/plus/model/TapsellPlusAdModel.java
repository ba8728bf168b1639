/*
 * Stand-in for the unserved Tapsell Plus ads SDK: an ad that was shown (never made here, as the
 * stand-in has no ads).
 */
package ir.tapsell.plus.model;

public class TapsellPlusAdModel {

    private final String responseId;

    public TapsellPlusAdModel(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
