/*
 * Gson model for a single question reply: the question under "data", an error flag and message, a
 * score and rank, and the remaining question count.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;
import com.dralarix.challenge.webServices.models.data.QuestionData;

public class QuestionResponse {

    @SerializedName("error")
    private boolean isError;
    private String message;
    private QuestionData data;
    private int score;
    /**
     * The annotation repeats the field name, so it changes nothing.
     */
    @SerializedName("rank")
    private int rank;
    /**
     * The remain_question key is stored as questionCount and kept as a string.
     */
    @SerializedName("remain_question")
    private String questionCount;

    public boolean isError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public QuestionData getData() {
        return data;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public String getQuestionCount() {
        return questionCount;
    }
}
