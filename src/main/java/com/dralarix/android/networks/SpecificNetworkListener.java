/*
 * A network result callback that receives an integer code as well as the error flag.
 */
package com.dralarix.android.networks;

public interface SpecificNetworkListener<resultType> {
    void getResult(resultType result, boolean isError, int code);
}
