/*
 * Minimal Gson reply for a user update, holding only the "error" key as isError and a message.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;

public class UpdateUserResponse {

    @SerializedName("error")
    private boolean isError;
    private String message;

    public boolean isError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }
}
