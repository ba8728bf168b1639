/*
 * Reply to a submitted answer, deserialized by Gson. It carries an error flag and message, a score
 * and rank, the remaining question count, and possibly the next question nested in the same body.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;
import com.dralarix.challenge.webServices.models.data.QuestionData;

public class AnswerResponse {

    private String answer;
    private String message;
    private int score;
    private int rank;
    @SerializedName("remain_question")
    private String remainQuestion;
    @SerializedName("next_question")
    private QuestionData nextQuestion;
    /**
     * The JSON key "error" lands in isError; if the key is absent this boolean stays false, and so
     * does result.
     */
    @SerializedName("error")
    private boolean isError;
    private boolean result;

    public boolean isError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public String getAnswer() {
        return answer;
    }

    public int getScore() {
        return score;
    }

    public String getRemainQuestion() {
        return remainQuestion;
    }

    public int getRank() {
        return rank;
    }

    public QuestionData getNextQuestion() {
        return nextQuestion;
    }
}
