package unnamed

import androidx.lifecycle.ViewModel
import com.dralarix.database.model.media.Media
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The text page's state (PostPreviewFragment): the post's two messages, the share target picked
 * in the panel, and the picture made of the preview once it is saved.
 */
class StateFlowHolder : ViewModel() {
    var isPanelOpen = false
    val messages = MutableStateFlow(listOf("", ""))
    val target = MutableStateFlow(ShareTarget.DRALARIX)
    var image: Media.Image? = null
    /** The post's title, and its tag where the target asks for one (NavigationEventHandler checks them on a submit). */
    @JvmField var title = ""
    @JvmField var requiresTag = false
    @JvmField var tag = ""

    suspend fun load() {
        target.value = ShareTarget.DRALARIX
    }

    suspend fun retry() = load()

    suspend fun sendRequest(shareTarget: ShareTarget) {
        target.value = shareTarget
    }

    suspend fun clearMessages() {
        messages.value = listOf("", "")
        image = null
    }

    fun setMessage(index: Int, text: String) {
        messages.value = messages.value.toMutableList().also { it[index] = text }
    }

    fun firstMessage() = messages.value[0]
    fun secondMessage() = messages.value[1]
    fun selectedImage(): Media? = image
}
