/*
 * Gson model pairing a promotion type string with its offers. Both are read as sent and exposed
 * through getters.
 */
package com.dralarix.android.data.model.promote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The offers for one promotion type (see PromotionType).
 */
public final class PromotionPrice {
    /**
     * Expected to match a PromotionType.getType value such as "post", but nothing here checks it.
     */
    @SerializedName("type")
    private final String type;

    @SerializedName("items")
    private final List<PromotionItem> promotionItemList;

    public PromotionPrice(String type, List<PromotionItem> promotionItemList) {
        this.type = type;
        this.promotionItemList = promotionItemList;
    }

    public final String getType() {
        return this.type;
    }
    public final List<PromotionItem> getPromotionItemList() {
        return this.promotionItemList;
    }
}
