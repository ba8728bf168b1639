package com.dralarix.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * The credit packages the market sells, and the bill the server opens for one of them (paid
 * bills are the payment history).
 */
data class InAppPurchasePackage(@SerializedName("objects") val items: List<Item> = emptyList()) {
    data class Item(val id: Int, val sku: String, val title: String, val credit: Int, val price: String)

    data class Bill(
        val id: Int? = null,
        @SerializedName("status") val isSuccess: Boolean = false,
        val message: String? = null,
        val title: String? = null,
        val price: Int = 0,
        val created: Long = 0,
    )
}
