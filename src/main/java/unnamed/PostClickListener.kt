package unnamed

import com.dralarix.database.model.post.Post

/** Takes over a post tap from the post fragment's own navigation. */
fun interface PostClickListener {
    fun onPostClicked(post: Post, position: Int)
}
