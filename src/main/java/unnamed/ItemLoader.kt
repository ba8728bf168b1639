package unnamed

import com.dralarix.database.model.category.CategoryParent

// The Kotlin form of ItemLoader.java (its decompiled form): Kotlin callers suspend on loadItems.
interface ItemLoader {

    suspend fun loadItems(mediaItems: List<CategoryParent>)

    fun reset()

    fun getItems(): List<CategoryParent>

}
