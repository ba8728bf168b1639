/*
 * Holds the interests step's state: the category tree loaded from the server, the categories the
 * user has picked, and a one-way stream of profile update results. fetchCategories fills the
 * categories LiveData and also stores every child category in AppSettings. updateProfile turns the
 * given categories into a comma-separated id string and sends it. On success it copies that string
 * into the stored profile and emits UpdateSuccess; otherwise it emits UpdateError.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.model.category.CategoryParent
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The interests step: the categories to pick from, the picked ones, and sending them as the
 * profile's interests (their ids, comma separated).
 */
class InterestedViewModel(private val itemApi: ItemApi, private val userRepository: UserRepository2) : BaseViewModel() {

    sealed class ProfileEvent {
        data object UpdateError : ProfileEvent()
        data object UpdateSuccess : ProfileEvent()
    }

    /**
     * A rendezvous Channel: send suspends until a collector takes the event. Because receiveAsFlow
     * shares the channel, each event reaches only one collector.
     */
    private val events = Channel<ProfileEvent>()
    private val categories = MutableLiveData<List<CategoryParent>>()
    /**
     * Insertion order is kept, so ids are later joined in the order they were picked. Adding an
     * item that is already present does nothing.
     */
    private val selected = LinkedHashSet<CategoryChild>()

    fun events(): Flow<ProfileEvent> = events.receiveAsFlow()

    fun categories(): LiveData<List<CategoryParent>> = categories

    /**
     * Returns the backing set itself, so callers see later addItem and removeItem changes.
     */
    fun selectedItems(): Set<CategoryChild> = selected

    fun addItem(item: CategoryChild) {
        selected.add(item)
    }

    fun removeItem(item: CategoryChild) {
        selected.remove(item)
    }

    fun fetchCategories() {
        viewModelScope.launch {
            // A null result from safeCall skips the let block, so both AppSettings and the
            // LiveData keep their previous values.
            safeCall({ itemApi.getCategories(ApiEndpoints.getInstance().categoryAllUrl, emptyMap()) as Categories })
                ?.let { result ->
                    AppSettings.categories = result.objects.flatMap { it.childs }
                    categories.value = result.objects
                }
        }
    }

    fun updateProfile(items: Collection<CategoryChild>) {
        // The user id is read once, before the request starts, and passed to runIfActive when the
        // response arrives.
        val userId = UserSettings.user.id
        // For example, categories with ids 3 and 8 become "3,8"; an empty collection gives an
        // empty string.
        val interests = items.joinToString(",") { it.id.toString() }
        viewModelScope.launch {
            val response = safeCall({ userRepository.updateInterests(UserSettings.token, interests) })
            if (response != null && response.isSuccess) {
                runIfActive(userId) { UserSettings.profile = UserSettings.profile.copy(interests = interests) }
                events.send(ProfileEvent.UpdateSuccess)
            } else {
                // A null response shows no message and only emits UpdateError.
                if (response != null) showErrorMessage(response.message)
                events.send(ProfileEvent.UpdateError)
            }
        }
    }
}
