/*
 * Wraps one GetUserData under the "data" key, with an error flag taken from "error" and a message;
 * data is null when the key is absent.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;
import com.dralarix.challenge.webServices.models.data.GetUserData;

public class GetUserResponse {

    @SerializedName("error")
    private boolean isError;
    private String message;
    private GetUserData data;

    public boolean isError() {
        return isError;
    }

    public GetUserData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
