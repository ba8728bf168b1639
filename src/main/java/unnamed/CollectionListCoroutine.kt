/*
 * Fetches the user's collections from the collection URL and maps each to a preview model. The
 * previews are published with the post as one event, and the repository cache is cleared
 * afterwards when requested.
 */
package unnamed

import com.dralarix.database.model.collection.Collection
import com.dralarix.database.model.collection.convertToPreviewModel
import com.dralarix.database.model.post.Post
import com.dralarix.database.utils.UserSettings

public suspend fun collectionListCoroutine(vm: ChatViewModel, post: Post, clearCache: Boolean) {
     var url: String = ApiEndpoints.Companion.getInstance().getCollectionUrl();
     // A null user id throws here, so a user with an id must be stored first.
     var id: Long = UserSettings.user.getId()!!;
     var collection: List<Collection>? = vm.getCollectionRepository().fetchPosts(url, true, id);
     var previews = collection?.map { it.convertToPreviewModel() };
     vm.getCollectionPreviewLiveData().setValue(Event(CollectionPreview2(previews!!, post)));
     if (clearCache) {
        vm.getCollectionRepository().clearCache();
     }
  }
