package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.data.model.collection.AddRemovePostCollectionBody
import com.dralarix.android.data.model.collection.CreateCollection
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.database.model.post.Post
import com.dralarix.database.utils.UserSettings
import java.util.Date
import kotlinx.coroutines.launch

/**
 * One post opened on its own (from its id or as handed over), its like and favorite (kept in the
 * user's collection), with the posts related to it listed under it. The post's views show a tapped
 * like at once; the result only updates the post's fields.
 */
class PostDetailViewModel(
    repository: CategoryRepository2,
    private val collectionRepository: CollectionRepository2
) : BasePagedListViewModel(repository) {

    val post = MutableLiveData<Post?>()
    var postId: Long? = null
    val postLoadFailed = MutableLiveData<Event<Boolean>>()
    val likeDone = MutableLiveData<Event<Boolean>>()
    val promotionItems = MutableLiveData<Event<List<PromotionItem>>>()

    fun loadPost() {
        val id = postId ?: return
        viewModelScope.launch {
            val loaded = safeCall({ repository.fetchUserPosts(id) })
            if (loaded != null) post.value = loaded else postLoadFailed.value = Event(true)
        }
    }

    fun like(postId: Long) {
        viewModelScope.launch {
            val result = safeCall({ repository.likePost(postId) })
            result?.let {
                post.value?.apply {
                    likeWithUser = it.userAct == 1
                    likeCount = it.cntLike ?: likeCount
                }
            }
            likeDone.value = Event(result != null)
        }
    }

    fun toggleIsFavorite() {
        val current = post.value ?: return
        viewModelScope.launch {
            safeCall({
                // Saved into the user's first collection; a private one is made for a user with none.
                if (!current.isInCollection) current.collectionId =
                    (collectionRepository.fetchPosts(ApiEndpoints.getInstance().collectionUrl, false, 0)?.firstOrNull()
                        ?: collectionRepository.createCollection(CreateCollection(true,
                            DralarixApp.applicationContext.getString(R.string.post_detail_saved), null))).id
                val body = AddRemovePostCollectionBody(current.collectionId, current.id)
                if (current.isInCollection) collectionRepository.removePostsFromCollection(body)
                else collectionRepository.addPostToCollection(body, Date())
            })?.let {
                current.isInCollection = !current.isInCollection
            }
        }
    }

    /** Buys promotion offer type for the post; the credit it costs is taken off once bought. */
    fun promote(type: Int, credit: Int) {
        val id = postId ?: return
        viewModelScope.launch {
            safeCall({ repository.fetchCategoryPosts(id, type + 1) })?.let {
                if (it.isSuccess) {
                    UserSettings.profile.credit?.let { c -> UserSettings.profile.credit = c - credit }
                    postSuccess(it.message)
                } else showErrorMessage(it.message)
            }
        }
    }
}
