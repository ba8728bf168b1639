package unnamed

import androidx.lifecycle.viewModelScope
import com.dralarix.database.model.category.CategoryChild
import kotlinx.coroutines.launch

class CategoryViewModel(
    postRepository: CategoryRepository2,
    collectionRepository: CollectionRepository2,
    userRepository: UserRepository2,
    private val categoryUseCases: CategoryUseCases
) : PostActionViewModel(postRepository, collectionRepository, userRepository){

    var loadingEnabled = false

    fun loadCategories(enabled: Boolean = true){
        viewModelScope.launch {
            val categories = CategoryRepository2(ApiClient.instance.getApiService(), categoryUseCases).loadCategories()
            // A null result keeps the previous followStateLiveData value.
            categories?.let {
                // Direct value assignment works since viewModelScope runs on the main thread.
                followStateLiveData.value = it
            }
        }
    }

    fun openCategoryChild(categoryChild: CategoryChild) {
        // Cancelled with viewModelScope if the ViewModel is cleared first.
        viewModelScope.launch {
            CategoryRepository2(ApiClient.instance.getApiService(), categoryUseCases).cacheCategoryChild(categoryChild)
        }
    }
}
