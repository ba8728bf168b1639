package com.dralarix.android.data.model.promote;

/**
 * What a promotion price list is for; type is the value the server sends in its "type" field.
 */
public enum PromotionType {
    POST("post"),
    PROFILE("profile"),
    STORY("story");

    private final String type;

    PromotionType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
