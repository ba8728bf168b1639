/*
 * Suspend extension that hands a post and its position to postHandler.savePosition.
 */
package unnamed

import com.dralarix.database.model.post.Post

suspend fun PostStreamAdapter.savePostPosition(post: Post, position: Int) {
    postHandler.savePosition(post, position)
}
