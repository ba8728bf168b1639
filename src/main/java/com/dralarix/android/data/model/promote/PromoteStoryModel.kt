package com.dralarix.android.data.model.promote

import com.google.gson.annotations.SerializedName

/**
 * The body of a story promotion: the price paid and the chosen promotion.
 */
data class PromoteStoryModel(
    @SerializedName("price") val price: Int,
    @SerializedName("promotion_id") val promotionId: Long
)
