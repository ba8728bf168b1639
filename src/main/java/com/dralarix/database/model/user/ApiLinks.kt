/*
 * Holds three string values that Gson reads from JSON, with each snake_case key mapped to a
 * camelCase property by SerializedName.
 */
package com.dralarix.database.model.user

import com.google.gson.annotations.SerializedName

data class ApiLinks(
    @SerializedName("config_notification") val configNotification: String,
    @SerializedName("config_shop_request") val configShopRequest: String,
    @SerializedName("stats") val stats: String
)
