/*
 * Gson model of a promotion offer. Gson fills the final fields from the keys mode, visitors and
 * price, and the constructor can also build one directly.
 */
package com.dralarix.android.data.model.promote;

import com.google.gson.annotations.SerializedName;

/**
 * One promotion offer: how many visitors it brings for its price in credits.
 */
public final class PromotionItem {
    @SerializedName("mode")
    private final int mode;

    @SerializedName("visitors")
    private final int visitors;

    @SerializedName("price")
    private final int price;

    /**
     * Values are stored without checks, so zero or negative counts pass through.
     */
    public PromotionItem(int mode, int visitors, int price) {
        this.mode = mode;
        this.visitors = visitors;
        this.price = price;
    }

    public final int getMode() {
        return this.mode;
    }
    public final int getVisitors() {
        return this.visitors;
    }
    public final int getPrice() {
        return this.price;
    }
}
