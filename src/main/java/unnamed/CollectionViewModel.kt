/*
 * Runs collection create, edit and add-post actions for the UI. Each launches in viewModelScope
 * and wraps the repository call in safeCall with showLoading set, and the add and edit paths turn
 * the shared loading indicator off themselves in both branches. Outcomes are pushed to three
 * StateFlows: createdFlow gets the collection id and post after an add attempt, savedFlow turns
 * true when a collection is created without a post, and errorFlow carries edit results. When a
 * post is given, createCollection hands off to addPostToCollection, so that path ends on
 * createdFlow rather than savedFlow.
 */
package unnamed

import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody
import com.dralarix.android.data.model.collection.CreateCollection
import com.dralarix.database.model.post.Post
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Date

class CollectionViewModel constructor(private val repository: CollectionRepository2) : BaseViewModel() {

    /**
     * The Gson instance is created on first access only.
     */
    val gson by lazy { Gson() }

    // StateFlow to handle events
    private val createdState     = MutableStateFlow<Event<Pair<Long, Post>>?>(null)
    val createdFlow: StateFlow<Event<Pair<Long, Post>>?> = createdState

    private val savedState     = MutableStateFlow(false)
    val savedFlow: StateFlow<Boolean> = savedState

    private val errorState     = MutableStateFlow<Event<String?>?>(null)
    val errorFlow: StateFlow<Event<String?>?> = errorState

    /**
     * createdState is set to the same pair on success and on error. Only the success branch also
     * posts the confirmation message.
     */
    fun addPostToCollection(collectionId: Long, post: Post, shareDate: Date) {
        val addRemovePostCollectionBody = AddRemovePostCollectionBody(collectionId, post.id)
        viewModelScope.launch {
            safeCall(
                {
                    repository.addPostToCollection(addRemovePostCollectionBody, shareDate).apply {
                        gson.toJson(this)
                        DralarixApp.loading.setLoading(false)
                        postSuccess(resources.getString(R.string.add_to_collection_msg))
                        createdState.value = Event(Pair(collectionId, post))
                    }
                },
                showLoading = true,
                onError = { errorMessage ->
                    DralarixApp.loading.setLoading(false)
                    createdState.value = Event(Pair(collectionId, post))
                }
            )
        }
    }

    fun createCollection(title: String, desc: String, isPublic: Boolean , post: Post?) {
        // CreateCollection takes the inverse of isPublic as its first argument.
        val createBody = CreateCollection(!isPublic, title, desc)

        viewModelScope.launch {
            safeCall(
                {
                    val collection = repository.createCollection(createBody)
                    // This starts a second coroutine for the add, and its own safeCall handles
                    // that call's errors and loading.
                    if (post != null){
                        addPostToCollection(collection.id, post, TimeUtils.getCurrentDate())
                    }else{
                        // savedState is never reset here. A StateFlow does not re-emit an equal
                        // value, so a second save without a post gives collectors no new true.
                        savedState.value = true
                    }
                },
                showLoading = true,
            )
        }
    }

    fun editCollection(id: Long, title: String, desc: String, isPublic: Boolean) {
        val createBody = CreateCollection(!isPublic, title, desc)
        viewModelScope.launch {
            safeCall(
                {
                    DralarixApp.loading.setLoading(false)
                    repository.updateCollection(id, createBody)
                    // errorState receives the new title on success and the error text on failure.
                    errorState.value = Event(title)
                },
                showLoading = true,
                onError = { errorMessage ->
                    DralarixApp.loading.setLoading(false)
                    errorState.value = Event(errorMessage.toString())
                    showErrorMessage(errorMessage.toString())
                }
            )
        }
    }

}
