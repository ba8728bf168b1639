/*
 * Reads a status flag, a message and a "new_user" flag from JSON; with only getters, callers
 * cannot change these values.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class SendCodeObject {
    private boolean status;

    private String message;

    @SerializedName("new_user")
    private boolean isNewUser;

    public boolean isStatus() {
        return status;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public String getMessage() {
        return message;
    }
}
