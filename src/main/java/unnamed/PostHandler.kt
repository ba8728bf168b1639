package unnamed

import com.dralarix.database.model.post.Post

/**
 * What a post's views do when tapped: the post fragments route each action to their view model.
 */
interface PostHandler {
    fun onOptionsClick(post: Post, newState: Int, position: Int)
    suspend fun onShare(post: Post)
    fun onUnShare(post: Post)
    fun onReShare(post: Post)
    fun onLike(post: Post)
    fun onLikeToggle(post: Post)
    fun onFollow(post: Post, position: Int, forUnFollow: Boolean)
    fun onPromote(post: Post)
    fun onReport(post: Post)
    fun onUserClick(post: Post)
    fun onPostClicked(post: Post, position: Int)
    fun onStoryClick(post: Post)
    suspend fun onAddToCollection(post: Post, newState: Int)
    fun onShowComments(post: Post, commentIdToShow: Long?)
    fun onRemoveFromCollection(post: Post, position: Int)
    fun onCommentClick(post: Post)
}
