/*
 * A view model that loads one collection into collectionLiveData, deletes the collection stored
 * there, and calls a user-profile endpoint. Results are reported as success or error messages, and
 * as one-shot Event values on followResultLiveData and unfollowResultLiveData. Each operation runs
 * in viewModelScope inside safeCall. deleteCollection reads its id from collectionLiveData, so
 * loadCollection is expected to have filled it first.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.database.model.collection.Collection
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch

open class CollectionViewModel2(
    private val userRepository: UserRepository2,
    private val postRepository: CategoryRepository2,
    open val collectionRepository: CollectionRepository2
) : PostListViewModel(userRepository, postRepository, collectionRepository) {

    var query: String? = null

    val collectionLiveData by lazy {
        MutableLiveData<Collection?>()
    }

    val followResultLiveData by lazy {
        MutableLiveData<Event<String>>()
    }

    val unfollowResultLiveData by lazy {
        MutableLiveData<Event<Boolean>>()
    }

    /**
     * Guests, meaning those with an empty token, are routed to login instead of making the
     * request.
     */
    fun fetchUserProfile(apiUrl: String, userId: Long) {
        // check user is guest
        if (UserSettings.token.isEmpty()) {
            localNavigate("dralarix://user/login/?is_guest=true")
            return
        }

        viewModelScope.launch {
            val resource = safeCall {
                // apiUrl is a String.format template whose placeholder receives userId, so a %d
                // slot with userId 42 becomes 42.
                val url = apiUrl.format(userId)
                userRepository.fetchUserProfile(url)
            }

            // If safeCall yields null, neither a message nor an event is produced.
            resource?.let {
                if (resource.isSuccess) {
                    // The event carries apiUrl, so observers can tell which endpoint succeeded.
                    postSuccess(resource.message)
                    // sent follow result livedata
                    followResultLiveData.value = Event(apiUrl)
                } else {
                    showErrorMessage(resource.message)
                }
            }
        }
    }

    fun deleteCollection() {
        viewModelScope.launch {
            safeCall {
                // If no collection has been loaded, the id falls back to 0L, and that id is still
                // sent to the repository.
                val collectionId = collectionLiveData.value?.id ?: 0L
                val resource = collectionRepository.deleteCollection(collectionId)
                if (resource.isSuccess) {
                    postSuccess(resources.getString(R.string.delete_collection_success_msg))
                    // sent unfollow result livedata
                    unfollowResultLiveData.value = Event(true)
                } else {
                    showErrorMessage(resources.getString(R.string.delete_collection_error_msg))
                }
            }
        }
    }

    fun loadCollection(collectionId: Long) {
        viewModelScope.launch {
            safeCall {
                val collection = collectionRepository.fetchCollection(collectionId)
                // A null result is published as well, so observers must handle a null collection.
                collectionLiveData.value = collection
            }
        }
    }

}
