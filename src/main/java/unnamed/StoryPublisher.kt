package unnamed

import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.dralarix.android.activities.MainActivity
import com.dralarix.database.model.media.Pin
import com.dralarix.database.model.post.Post
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts a post on the user's story: its picture goes to the story editor with a pin that links the
 * story back to the post. The caller shows loadingDialog; it is closed here when the editor opens.
 */
class StoryPublisher(
    private val activity: FragmentActivity,
    private val viewModel: PostActionViewModel,
    private val post: Post,
    private val loadingDialog: LoadingDialog
) {
    suspend fun publishStory() {
        val bitmap = withContext(Dispatchers.IO) {
            Glide.with(activity).asBitmap().load(post.images.original.url).submit().get()
        }
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        (activity as MainActivity).openStoryEditor(bitmap, Pin(pinId = post.id.toString()))
    }
}
