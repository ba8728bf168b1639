package com.dralarix.challenge.webServices.models;

import com.google.gson.annotations.SerializedName;

/**
 * The quiz server's plain reply: an error flag, a message and, for the settings page, its HTML.
 */
public class Response {

    @SerializedName("error")
    private boolean isError;
    private String message;
    private String data;

    public boolean isError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
