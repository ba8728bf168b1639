/*
 * Support types for the audio edit page: view bindings, argument parsing, the view model, LiveData
 * observers and cover commands. loadUserPreview downloads the user's avatar, makes it both avatar
 * and background, and calls prepareUpload. prepareUpload clears the five cover slots and runs
 * makeAllCovers on the IO dispatcher. Covers arrive through onCoverMade in order, and
 * finishAllCovers publishes them to uploadResult, which UploadStateHandler turns into a fresh
 * pager adapter. loadingLiveData and errorMessage drive the loading view and messages through
 * LoadingStateHandler and ErrorStateHandler.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dralarix.android.R
import com.dralarix.android.networks.ServerOverride
import com.dralarix.database.model.media.Media
import com.dralarix.wismediaeditor.audio_edit_page.AudioEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Lambda

/** Binding of the audio edit page (audio_edit). */
class AudioEditBinding(private val rootView: View) : ViewBinding {
    val backButton: View = rootView.findViewById(R.id.backButton)
    val saveButton: View = rootView.findViewById(R.id.saveButton)
    val resetButton: View = rootView.findViewById(R.id.resetButton)
    val nameText: TextView = rootView.findViewById(R.id.nameText)
    val durationText: TextView = rootView.findViewById(R.id.durationText)
    val playPauseButton: ImageView = rootView.findViewById(R.id.playPauseButton)
    val artistEdit: EditText = rootView.findViewById(R.id.artistEdit)
    val coverPager: ViewPager2 = rootView.findViewById(R.id.coverPager)
    val applyCoverButton: View = rootView.findViewById(R.id.applyCoverButton)
    val avatarButton: View = rootView.findViewById(R.id.avatarButton)
    val backgroundButton: View = rootView.findViewById(R.id.backgroundButton)
    val loadingView: View = rootView.findViewById(R.id.loadingView)

    override fun getRoot() = rootView

    companion object {
        /**
         * With a null parent and attach false, the layout's root keeps no parent-derived layout
         * params until the caller adds it to a container.
         */
        fun inflate(inflater: LayoutInflater) = AudioEditBinding(inflater.inflate(R.layout.audio_edit, null, false))
    }
}

/** A cover of the audio edit page's pager (item_image). */
class ItemImageBinding(private val rootView: ImageView) : ViewBinding {
    /**
     * The same object as the root: item_image's root is the ImageView itself.
     */
    @JvmField val imageView = rootView
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemImageBinding(inflater.inflate(R.layout.item_image, parent, attach) as ImageView)
    }
}

class AudioEditFragmentArgs(val media: Media) {
    companion object {
        fun fromBundle(bundle: Bundle): AudioEditFragmentArgs {
            // Without the app's class loader, the bundle could not unmarshal the Media parcelable.
            bundle.classLoader = AudioEditFragmentArgs::class.java.classLoader
            // A missing or null "media" entry fails fast with IllegalArgumentException.
            return AudioEditFragmentArgs(bundle.getParcelable<Media>("media")
                ?: throw IllegalArgumentException("Required argument \"media\" is missing"))
        }
    }
}

/**
 * The audio edit page's state: the audio with its avatar and background, and the five covers
 * made from them (makeAllCovers), which [uploadResult] hands to the page's pager.
 */
class AudioEditViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Must be assigned before loadUserPreview or prepareUpload, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audio: Media.Audio
    var isAvatarPick = false
    var coverDirectory = ""
    /**
     * Snapshots taken in loadUserPreview: the artist before any edit, and the downloaded avatar
     * for both URIs.
     */
    var originalArtist: String? = null
    var originalAvatarUri: Uri? = null
    var originalBackgroundUri: Uri? = null
    val loadingLiveData = MutableLiveData<Boolean>()
    val uploadResult = MutableLiveData<List<Uri?>>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Five slots filled in arrival order; unfilled slots stay null in the published list.
     */
    private val covers = arrayOfNulls<Uri>(5)
    /**
     * Index of the next free slot in covers.
     */
    private var coverCount = 0

    /** The user's avatar (read from [avatarUrl]) becomes the audio's avatar and background; then the covers are made. */
    fun loadUserPreview(context: Context, userName: String?, avatarUrl: String?) {
        audio.userName = userName
        originalArtist = audio.artist
        viewModelScope.launch {
            val avatar = withContext(Dispatchers.IO) {
                runCatching {
                    // The timestamp gives each download its own file, so a repeated load does not
                    // overwrite an earlier avatar.
                    val file = File(context.filesDir, "user_avatar_${System.currentTimeMillis()}.png")
                    // A null avatarUrl throws at the !!, and runCatching turns that, or any
                    // network or file failure, into a null avatar.
                    URL(ServerOverride.rewrite(avatarUrl!!)).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    Uri.fromFile(file)
                }.getOrNull()
            }
            // On failure the loading view is hidden and an error is posted; no covers are made.
            if (avatar == null) {
                errorMessage.value = context.getString(R.string.no_valid_avatar)
                loadingLiveData.value = false
                return@launch
            }
            audio.avatarUri = avatar
            audio.backgroundUri = avatar
            originalAvatarUri = avatar
            originalBackgroundUri = avatar
            // Called from the main-dispatcher coroutine; prepareUpload moves the cover work to IO
            // itself.
            prepareUpload(context)
        }
    }

    /** Makes the five covers of the audio as it stands. */
    fun prepareUpload(context: Context) {
        // Resetting both lets a repeat run fill from slot 0 instead of being dropped once five
        // covers have arrived.
        coverCount = 0
        covers.fill(null)
        viewModelScope.launch(Dispatchers.IO) { makeAllCovers(context, this@AudioEditViewModel) }
    }

    fun onCoverMade(uri: Uri?) {
        // Calls beyond the fifth are ignored; for example, with coverCount 5 a sixth URI is
        // dropped.
        if (coverCount < covers.size) covers[coverCount++] = uri
    }

    /**
     * Uses value rather than postValue, so this must be called on the main thread.
     */
    fun finishAllCovers() {
        loadingLiveData.value = false
        // toList copies the array, so a later prepareUpload clearing the slots does not change the
        // published list.
        uploadResult.value = covers.toList()
    }

    companion object {
        @JvmStatic
        fun checkBackground(viewModel: AudioEditViewModel, context: Context, uri: Uri?) = AudioCoverGenerator.checkUriReadable(context, uri)
    }
}

/** Every new cover is a page of the pager; the page shown picks the cover to apply. */
class AudioPageChangeCallback(private val fragment: AudioEditFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Stored so UploadStateHandler can bring the pager back to this cover after replacing its
        // adapter.
        fragment.selectedCoverPosition = position
    }
}

class LoadingStateHandler(private val fragment: AudioEditFragment) : Lambda<Unit>(1), (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        // A null value counts as not loading.
        fragment.binding.loadingView.visibility = if (loading == true) View.VISIBLE else View.GONE
    }
}

class UploadStateHandler(private val fragment: AudioEditFragment) : Lambda<Unit>(1), (List<Uri?>?) -> Unit {
    override fun invoke(covers: List<Uri?>?) {
        // Ignores null, which a LiveData holds before its first value.
        covers ?: return
        // Read before the adapter is replaced, because AudioPageChangeCallback overwrites
        // selectedCoverPosition whenever the pager reports a page.
        val position = fragment.selectedCoverPosition
        fragment.audioCoverAdapter = UriImageAdapter(covers)
        fragment.binding.coverPager.adapter = fragment.audioCoverAdapter
        // false jumps straight to the page without a scroll animation.
        fragment.binding.coverPager.setCurrentItem(position, false)
    }
}

class ErrorStateHandler(private val fragment: AudioEditFragment) : Lambda<Unit>(1), (String?) -> Unit {
    override fun invoke(message: String?) {
        // A null message shows nothing.
        message?.let { fragment.hideKeyboardAndShowMessage(it) }
    }
}

class CoverProgressCallback(private val viewModel: AudioEditViewModel) : (String) -> Unit {
    /**
     * postValue can be called from a background thread; if several posts land before the main
     * thread runs, only the last is delivered.
     */
    override fun invoke(message: String) = viewModel.errorMessage.postValue(message)
}

class CoverResultCallback(private val viewModel: AudioEditViewModel) : (Uri?) -> Unit {
    /**
     * Each result fills the next cover slot through onCoverMade.
     */
    override fun invoke(uri: Uri?) = viewModel.onCoverMade(uri)
}

/** AudioCoverGenerator.generateCover as a suspending call. */
suspend fun generateCover(context: Context, position: Int, audio: Media.Audio, onError: Function1<*, *>, onResult: Function1<*, *>,
                          command: Function0<*>, avatar: Function2<*, *, *>, brand: String) {
    // The generator gets the continuation directly: if it returns COROUTINE_SUSPENDED, the caller
    // waits until the continuation is resumed; otherwise its return value completes the call at
    // once.
    suspendCoroutineUninterceptedOrReturn<Any?> {
        AudioCoverGenerator.generateCover(context, position, audio, onError, onResult, command, avatar, brand, it)
    }
}

/** A cover's ffmpeg command: the blurred background, the avatar as [avatar] places it, the title, the user and the logo. */
private fun coverCommand(avatar: String, place: String) = AudioCoverGenerator.buildFfmpegCommand(
    listOf("<BACKGROUND_IMAGE_FILE>", "<AVATAR_IMAGE_FILE>", "<WIS_LOGO_FILE>"),
    listOf("[0:v]crop=w='min(in_w\\,in_h*3/4)':h='min(in_h\\,in_w*4/3)',scale=1200:1600,boxblur=10:2[bg]", "[1:v]$avatar[avatar]",
        "[bg][avatar]overlay=$place[bg]",
        "[bg]drawtext=fontfile=<BOLD_FONT>:fontcolor=white:fontsize=56:text='<TITLE>':x=(w-text_w)/2:y=1266[bg]",
        "[bg]drawtext=fontfile=<REGULAR_FONT>:fontcolor=white:fontsize=35:text='<USERNAME>':x=(w-text_w)/2:y=1391[bg]",
        "[2:v]scale=241:56[logo]", "[bg][logo]overlay=(W-w)/2:(H-h-47)[full_image]"))

/**
 * All of these share coverCommand's canvas: the background is cropped to 3:4 and scaled to 1200 x
 * 1600. For example, 1080 x 1920 crops to min(1080, 1440) x min(1920, 1440) = 1080 x 1440. This
 * one places a 703 px square avatar at x = (1200 - 703) / 2, about 248, and y = 298.
 */
class RoundedCoverCommand : () -> String {
    override fun invoke() = coverCommand("scale=703:703", "(W-w)/2:298")
}

class BorderedCoverCommand : () -> String {
    /**
     * A width of 760 with -1 keeps the avatar's aspect ratio; the top edge is at y = 260.
     */
    override fun invoke() = coverCommand("scale=760:-1", "(W-w)/2:260")
}

class FramedCoverCommand : () -> String {
    /**
     * Centred, then raised 200 px: a 703 px avatar gets y = (1600 - 703) / 2 - 200, about 248.
     */
    override fun invoke() = coverCommand("scale=703:703", "(W-w)/2:(H-h)/2-200")
}

class RectangleEqualizerCommand : () -> String {
    /**
     * A 1000 px wide avatar, aspect kept, centred horizontally with its top at y = 200.
     */
    override fun invoke() = coverCommand("scale=1000:-1", "(W-w)/2:200")
}

class FfmpegCommand : () -> String {
    /**
     * A 900 px wide avatar, aspect kept, centred on both axes.
     */
    override fun invoke() = coverCommand("scale=900:-1", "(W-w)/2:(H-h)/2")
}

class TapeAvatarFunction : () -> String {
    override fun invoke() = coverCommand("scale=900:-1", "(W-w)/2:(H-h)/2")
}

class ScaleCoverFunction : () -> String {
    /**
     * Spans the full 1200 px canvas width from x = 0 and is centred vertically.
     */
    override fun invoke() = coverCommand("scale=1200:-1", "0:(H-h)/2")
}

class RoundedAvatarFunction : (Context, Uri) -> Pair<String, String> {
    override fun invoke(context: Context, uri: Uri) = AudioCoverGenerator.createRoundedAvatar(context, uri)
}

class BorderedAvatarFunction : (Context, Uri) -> Pair<String, String> {
    override fun invoke(context: Context, uri: Uri) = AudioCoverGenerator.createBorderedAvatar(context, uri)
}

class StandardAvatarFunction : (Context, Uri) -> Pair<String, String> {
    override fun invoke(context: Context, uri: Uri) = AudioCoverGenerator.createStandardAvatar(context, uri)
}

class SquareAvatarFunction : (Context, Uri) -> Pair<String, String> {
    override fun invoke(context: Context, uri: Uri) = AudioCoverGenerator.createRoundedAvatar(context, uri)
}

object CoverStrings {
    /**
     * These hold string resource ids, not the texts; callers must resolve them through a Context.
     */
    val storageError = R.string.storage_error
    val coverError = R.string.no_valid_background
}

/** An audio file whose embedded picture Glide loads (AudioCoverModule). */
data class AudioCoverModel(val uri: Uri)
