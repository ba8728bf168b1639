/*
 * Category list response built by Gson, bundling an error flag and message with score, credit,
 * lottery card count, rank and free question count.
 */
package com.dralarix.challenge.webServices.models.response;

import com.google.gson.annotations.SerializedName;
import com.dralarix.challenge.webServices.models.data.CategoryData;

import java.util.List;

public class CategoryResponse {

    /**
     * An absent "error" key reads as false, and absent numeric keys read as 0.
     */
    @SerializedName("error")
    private boolean isError;
    private String message;
    private int score;
    private int credit;
    private int lotterycard;
    private int rank;
    /**
     * The field name is the JSON key as written, underscores included.
     */
    private int count_free_question;
    /**
     * Null, not an empty list, when the key is missing.
     */
    private List<CategoryData> category;

    public boolean isError() {
        return isError;
    }

    public List<CategoryData> getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }

    public int getScore() {
        return score;
    }

    public int getCredit() {
        return credit;
    }

    public int getLotterycard() {
        return lotterycard;
    }

    public int getRank() {
        return rank;
    }

    public int getCount_free_question() {
        return count_free_question;
    }
}
