package com.dralarix.android.data.model.shop

/**
 * A shop product. The shop pages run on the test products below (the app names no product
 * endpoint); each belongs to one collection.
 */
data class TestShopProduct(
    val id: Int,
    val title: String,
    val images: List<String>,
    val price: Int,
    val priceAfterSale: Int,
    val isOnSale: Boolean,
    var isSaved: Boolean,
    val collectionId: Int,
    val collectionTitle: String,
) {
    companion object {
        val products = listOf(
            TestShopProduct(1, "Wool scarf", listOf(""), 350000, 280000, true, false, 1, "Winter"),
            TestShopProduct(2, "Knit hat", listOf(""), 190000, 190000, false, false, 1, "Winter"),
            TestShopProduct(3, "Leather gloves", listOf(""), 520000, 450000, true, false, 1, "Winter"),
            TestShopProduct(4, "Ceramic mug", listOf(""), 120000, 120000, false, false, 2, "Home"),
            TestShopProduct(5, "Table lamp", listOf(""), 890000, 890000, false, false, 2, "Home"),
        )

        /** Products opened lately, newest first: the "continue shopping" list. */
        val viewed = mutableListOf<TestShopProduct>()

        fun byId(id: Int) = products.first { it.id == id }
    }
}
