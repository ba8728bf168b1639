package unnamed

import com.dralarix.database.model.category.CategoryParent

/**
 * One page of categories as ItemApi answers it.
 */
class Categories(val objects: List<CategoryParent>)
