/*
 * Keeps a list of category parents for observers and runs category loading and child caching as
 * coroutines on viewModelScope. Each operation builds its own CategoryRepository2 from the shared
 * API service and categoryUseCases, not from the repositories passed to the superclass.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.model.category.CategoryParent
import kotlinx.coroutines.launch

class CategoryViewModel(
    postRepository: CategoryRepository2,
    collectionRepository: CollectionRepository2,
    userRepository: UserRepository2,
    private val categoryUseCases: CategoryUseCases
) : PostActionViewModel(postRepository, collectionRepository, userRepository){

    var loadingEnabled = false
    var viewCreated = false
    private val categoryLiveData = MutableLiveData<List<CategoryParent>>()

    /**
     * Returns the mutable LiveData itself, so callers can both observe it and write to it.
     */
    fun getCategoryList() = categoryLiveData

    fun loadCategories(enabled: Boolean = true){
        viewModelScope.launch {
            val categories = CategoryRepository2(ClientProvider.instance.getApiService(), categoryUseCases).loadCategories()
            // A null result keeps the previous list.
            categories?.let {
                // Setting value directly works because viewModelScope dispatches on the main
                // thread.
                categoryLiveData.value = it
            }
        }
    }

    fun openCategoryChild(categoryChild: CategoryChild) {
        viewModelScope.launch {
            CategoryRepository2(ClientProvider.instance.getApiService(), categoryUseCases).cacheCategoryChild(categoryChild)
        }
    }
}
