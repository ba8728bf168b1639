package com.dralarix.android.networks;

public interface GeneralNetworkListener<resultType> {
    /**
     * message is a boolean flag delivered with the result, not text.
     */
    void getResult(resultType result, boolean message);
}
