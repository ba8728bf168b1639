/*
 * Small Gson model of three int settings keyed is_current, is_currentPlus and is_currentPro, plus
 * an error flag.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;

public class CurrentSettingResponse {


    /**
     * Unannotated, so it binds to the "error" key by its own name, where the other responses
     * rename that key to isError.
     */
    private boolean error;
    @SerializedName("is_current")
    private int isCurrent;
    @SerializedName("is_currentPlus")
    private int isCurrentPlus;
    @SerializedName("is_currentPro")
    private int isCurrentPro;

    public boolean isError() {
        return error;
    }


    public int getIsCurrent() {
        return isCurrent;
    }


    public int getIsCurrentPlus() {
        return isCurrentPlus;
    }


    public int getIsCurrentPro() {
        return isCurrentPro;
    }
}
