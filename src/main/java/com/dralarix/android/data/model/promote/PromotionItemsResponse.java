package com.dralarix.android.data.model.promote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The promotion price lists, one per promotion type; null when the server sends none.
 */
public final class PromotionItemsResponse {
    @SerializedName("promotion_prices")
    private final List<PromotionPrice> promotionPriceList;

    public PromotionItemsResponse(List<PromotionPrice> promotionPriceList) {
        this.promotionPriceList = promotionPriceList;
    }

    public final List<PromotionPrice> getPromotionPriceList() {
        return this.promotionPriceList;
    }
}
