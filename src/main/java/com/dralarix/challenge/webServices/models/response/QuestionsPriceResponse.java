/*
 * Response listing QuestionPriceData options under the "data" key, with the "error" key mapped to
 * isError and a message; the list is null rather than empty when the key is absent.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;
import com.dralarix.challenge.webServices.models.data.QuestionPriceData;

import java.util.List;

public class QuestionsPriceResponse {


    @SerializedName("error")
    private boolean isError;
    private String message;
    private List<QuestionPriceData> data;

    public boolean isError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public List<QuestionPriceData> getData() {
        return data;
    }
}
