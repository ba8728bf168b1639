/*
 * Suspend extension on PostStreamAdapter that saves a post through postHandler.savePost.
 */
package unnamed

import com.dralarix.database.model.post.Post

suspend fun PostStreamAdapter.savePost(post: Post) {
    postHandler.savePost(post)
}
