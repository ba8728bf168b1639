package com.dralarix.wismediaeditor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.dralarix.android.R
import com.dralarix.android.activities.SendEditPostActivity
import com.dralarix.database.model.file.FileToUpload
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.media.Pin
import com.dralarix.database.model.upload.ContentType
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.model.upload.UploadStatus
import com.dralarix.database.utils.UserSettings
import androidx.navigation.fragment.findNavController
import unnamed.ActionMediaListToStoryEdit
import unnamed.UploadManager

/**
 * The media editor: hosts the editor's graph (R.xml.editor_navigation, entry page first). Extras:
 * "mediaUri" and "pin" (a post added to one's story), "isStoryMode" and "pageName".
 */
class EditorActivity : AppCompatActivity() {

    var pin: Pin? = null
    var mediaUri: Uri? = null
    var pendingStoryEdit = false
    var pendingResult: Intent? = null
    var isEditAudio = false
    var pageName: String? = null
    /** The gallery's limits and preselection: "maxFileSize" (bytes), "mediaType" (IMAGE, VIDEO), "requestedMedia", "selectedMediaList". */
    var maxFileSize: Long? = null
    var mediaType = ""
    var requestedMedia: String? = null
    var selectedMediaList: ArrayList<Media>? = null
    /** The user whose name and avatar the audio covers show, and the cover badge's kind. */
    val userName get() = UserSettings.user.username
    val avatarUrl get() = UserSettings.user.avatar
    var coverDirectory = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pin = intent.getParcelableExtra("pin")
        mediaUri = if (savedInstanceState == null) intent.getParcelableExtra("mediaUri") else null
        pageName = intent.getStringExtra("pageName")
        maxFileSize = intent.getLongExtra("maxFileSize", 0L).takeIf { it > 0 }
        mediaType = intent.getStringExtra("mediaType") ?: ""
        requestedMedia = intent.getStringExtra("requestedMedia")
        selectedMediaList = intent.getParcelableArrayListExtra("selectedMediaList")
        setContentView(FrameLayout(this).apply { id = R.id.editorNavHost })
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.xml.editor_navigation)
            supportFragmentManager.beginTransaction().add(R.id.editorNavHost, navHost)
                .setPrimaryNavigationFragment(navHost).commitNow()
        }
    }

    /**
     * The edited media go on: a story is queued for upload and the editor closes; an audio is queued as a post; a picture
     * goes to the send post screen.
     */
    fun launchActChooser(mediaList: ArrayList<Media>, text: Bundle?) {
        if (intent.getBooleanExtra("isStoryMode", false)) {
            val now = System.currentTimeMillis()
            UploadManager.enqueueContentUpload(
                UploadContentData(
                    uploadStatus = UploadStatus.PENDING, mediaList = mediaList, contentType = ContentType.STORY,
                    userId = UserSettings.user.id ?: 0L, dateModify = now
                )
            )
        } else if (mediaList.first() is Media.Audio) {
            // An audio with its cover is sent as a post: the cover, then the audio's clip.
            val audio = mediaList.first() as Media.Audio
            UploadManager.enqueueContentUpload(
                UploadContentData(
                    uploadStatus = UploadStatus.PENDING, title = audio.artist, description = audio.name,
                    mainSlide = FileToUpload(audio), slideList = emptyList(), contentType = ContentType.POST,
                    userId = UserSettings.user.id ?: 0L, dateModify = System.currentTimeMillis()
                )
            )
        } else {
            val image = mediaList.first() as Media.Image
            startActivity(Intent(this, SendEditPostActivity::class.java)
                .putExtra(SendEditPostActivity.SEND_ACTIVITY_TYPE, SendEditPostActivity.SEND_ACTION)
                .putExtra(SendEditPostActivity.SEND_ACTIVITY_URI, (image.croppedUri ?: image.uri).toString()))
        }
        finish()
    }

    /** The edited media of a page (the audio edit page's audio with its cover) go on. */
    fun setMediaList(mediaList: ArrayList<Media>, text: Bundle?) = launchActChooser(mediaList, text)

    /** Media made on a mode page (the text page's preview) go to the story edit page, the text with the first. */
    fun openEditor(mediaList: List<Media>, text: Bundle?) {
        mediaList.first().text = text?.getString("firstMessage")
        supportFragmentManager.primaryNavigationFragment!!.findNavController()
            .navigate(ActionMediaListToStoryEdit(mediaList.toTypedArray(), false))
    }

    companion object {
        /** Opens the story editor on [mediaUri] (a post added to one's story, with its [pin]). */
        @JvmStatic
        fun startStory(context: Context, mediaUri: Uri, pin: Pin?) {
            context.startActivity(Intent(context, EditorActivity::class.java)
                .putExtra("mediaUri", mediaUri).putExtra("pin", pin).putExtra("isStoryMode", true))
        }
    }
}
