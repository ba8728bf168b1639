/*
 * Suspends until the repository creates the collection, and only then tells the view model that it
 * was created for the post.
 */
package unnamed

import com.dralarix.android.data.model.collection.CreateCollection
import com.dralarix.database.model.post.Post

public suspend fun createCollectionCoroutine(vm: ChatViewModel, collection: CreateCollection, post: Post) {
     vm.getCollectionRepository().createCollection(collection);
     vm.onCollectionCreated(post, true);
  }
