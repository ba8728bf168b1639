package com.dralarix.challenge.webServices.models.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one question category and how many of its questions are left.
 */
public class CategoryData {

    private String id;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("remain_question_count")
    private String remainQuestionCount;
    private String image;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getRemainQuestionCount() {
        return remainQuestionCount;
    }

    public String getImage() {
        return image;
    }
}
