package unnamed

/** A tab of a tab row (CategoryAdapter2): its title and what a tap does. */
data class CategoryItem(val titleRes: Int, val onClick: () -> Unit)

typealias TabItem = CategoryItem
