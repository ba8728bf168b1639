/*
 * Results response carrying three separately flagged lists: the main data list, a top list and a
 * lottery list, all made of GetResultsData rows. It also holds score, lottery card value, rank and
 * a message. Only the main list's flag is renamed from the "error" key; errorTop and errorLottery
 * bind by field name.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;
import com.dralarix.challenge.webServices.models.data.GetResultsData;

import java.util.List;

public class GetResultResponse {

    @SerializedName("error")
    private boolean isError;
    /**
     * Each list is null when its key is absent, whatever its flag says.
     */
    private List<GetResultsData> data;
    private List<GetResultsData> dataTop;

    private boolean errorTop;
    private List<GetResultsData> dataLottery;
    private boolean errorLottery;

    /**
     * These are strings here, while CategoryResponse holds score, lotterycard and rank as ints.
     */
    private String score;
    private String lotterycard;
    private String rank;
    private String message;

    public boolean isError() {
        return isError;
    }

    /**
     * Only the main flag has a setter; errorTop and errorLottery are set only by Gson.
     */
    public void setError(boolean error) {
        isError = error;
    }

    public List<GetResultsData> getData() {
        return data;
    }

    public List<GetResultsData> getDataTop() {
        return dataTop;
    }

    public boolean isErrorTop() {
        return errorTop;
    }

    public List<GetResultsData> getDataLottery() {
        return dataLottery;
    }

    public boolean isErrorLottery() {
        return errorLottery;
    }

    public String getScore() {
        return score;
    }

    public String getLotterycard() {
        return lotterycard;
    }

    public String getRank() {
        return rank;
    }

    public String getMessage() {
        return message;
    }
}
