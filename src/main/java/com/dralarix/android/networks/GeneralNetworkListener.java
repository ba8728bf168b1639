package com.dralarix.android.networks;

public interface GeneralNetworkListener<resultType> {
    /**
     * isError is true when the request failed; result then holds the message to show.
     */
    void getResult(resultType result, boolean isError);
}
