package com.dralarix.android.data.model.local

/** A credit package of the market: its item id and the credit it buys. */
data class Sku(val sku: String, val credit: Int)
