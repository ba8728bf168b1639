package unnamed

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.CoroutineScope
import talralia.PostPreviewFragment

/**
 * The text page's publish step (NavigationEventHandler starts it on a submit): the preview list
 * is drawn into a picture, which is saved and handed with the two messages to the editor.
 */
class PublishPostAction(private val host: PostPreviewFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = host.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val uri: Uri = host.saveBitmapToUri(PostPreviewFragment.captureListBitmap(list))
        host.viewModel.image = Media.Image(1L, uri, null, 1L, "image/*", null, null, null, null, uri)
        host.shareMedia()
    }
}
