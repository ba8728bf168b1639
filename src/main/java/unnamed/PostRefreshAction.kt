/*
 * Deferred action that refreshes a post in its holder's binding through the adapter; it does
 * nothing when shouldRefresh is false.
 */
package unnamed

import com.dralarix.database.model.post.Post

class PostRefreshAction(
    private val shouldRefresh: Boolean,
    private val adapter: PostStreamAdapter,
    private val post: Post,
    private val holder: PostStreamAdapter.BasePostViewHolder
) : () -> Unit {
    override fun invoke() {
        if (shouldRefresh) {
            adapter.refreshPost(post, holder.binding())
        }
    }
}
