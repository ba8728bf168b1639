package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.database.model.collection.Collection
import kotlinx.coroutines.launch

/** The collection page's collection, loaded by its id or handed over whole. */
class CollectionStreamViewModel(private val collectionRepository: CollectionRepository2) : BaseViewModel() {

    val collection by lazy { MutableLiveData<Collection?>() }

    fun loadCollection(collectionId: Long) {
        viewModelScope.launch {
            safeCall({ collection.value = collectionRepository.fetchCollection(collectionId) })
        }
    }
}
