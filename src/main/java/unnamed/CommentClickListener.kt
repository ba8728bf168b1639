package unnamed

import com.dralarix.database.model.post.Post

/** Opens a post's comments, scrolled to one comment when its id is given. */
interface CommentClickListener {
    fun onCommentClick(post: Post, commentId: Long?)
}
