/*
 * Drives the editor's video page inside EditorActivity. openVideoPage writes an 8 x 8 PNG named
 * clip.mp4 and registers a 10,000 ms duration and a blue frame at time 0 with
 * ShadowMediaMetadataRetriever. It then taps the file in the gallery and presses done until
 * VideoEditFragment is the current destination. The first test trims with a synthetic drag on
 * RangeView, takes a cover, fills in the send page, runs VideoProcessService from its captured
 * start intent and polls the server's latest post. The second test returns a 16 x 12 image as the
 * image editor's activity result and checks that the cover shows it.
 */
package com.dralarix.android.video_editor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.aldatro.MediaEditFragment
import com.dralarix.android.OldScreensTestBase
import com.dralarix.android.R
import com.dralarix.android.data.ApiPostsObject
import com.dralarix.android.data.ContentType
import com.dralarix.android.ui.fragment.SendEditPostFragment
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.android.video_editor.rangeview.RangeView
import com.dralarix.android.video_editor.video_process_service.VideoProcessService
import com.dralarix.database.model.media.Media
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** The editor's video page: a video picked in the gallery is trimmed, given a cover from its frame and sent as a post. */
@RunWith(RobolectricTestRunner::class)
class VideoEditFragmentTest : OldScreensTestBase() {

    /**
     * Parses the server's latest-posts JSON with Gson and takes the first object as the newest
     * post.
     */
    private fun latest() = Gson().fromJson(URL(server.baseUrl() + "/v7/post/latest/?token=" + UserSettings.token).readText(),
        ApiPostsObject::class.java).objects[0]

    /** Signs in, picks a 10 s "video" (an 8 x 8 picture) in the editor's gallery and opens its video page. */
    private fun openVideoPage(): Pair<EditorActivity, NavHostFragment> {
        signInAs("sara")
        // The startup data's limit (seconds), as StartupViewModel stores it.
        AppSettings.maxVideoDurationInSecond = 180
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Both the older storage permission and the newer media permissions are granted, so the
        // gallery can read files on either kind of API level.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        // The FFmpeg stand-in copies files, so a "video" holding a picture goes through as it is.
        val video = File(app.cacheDir, "clip.mp4")
        // PNG ignores the quality argument of 100, and the PNG bytes are written under the .mp4
        // name.
        FileOutputStream(video).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The duration is registered for the Uri form of the file and the frame for the path form.
        // ShadowMediaMetadataRetriever serves each one only to a retriever opened through the same
        // kind of data source.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.path), 0L,
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })

        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        val host = editor.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val entry = host.childFragmentManager.primaryNavigationFragment as EditorEntryFragment
        // The gallery is a child fragment of the entry page, so it must be resumed before it is
        // tapped.
        assertTrue(waitFor { entry.mediaListFragment.isResumed })
        val gallery: MediaEditFragment = entry.mediaListFragment
        // The 10000 ms duration on this Media matches the metadata registered above.
        gallery.handleMediaTap(Media.Video(1L, Uri.fromFile(video), "clip.mp4", video.length(), "video/mp4",
            null, "8", "8", duration = 10000L))
        gallery.binding.doneButton.performClick()
        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment is VideoEditFragment })
        return editor to host
    }

    @Test
    fun pickedVideoIsTrimmedGivenACoverAndSent() {
        val (_, host) = openVideoPage()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The copy the page sends (its fixed name under DralarixApp/Temp).
        val copy = File(Environment.getExternalStoragePublicDirectory("/DralarixApp/Temp/"), "tempVideoToUpload.mp4")
        // Shadow metadata is looked up per data source, so the copy the page sends needs its own
        // duration and size. The 8 x 8 size matches the PNG.
        for ((key, value) in listOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "10000",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "8", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "8"))
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(copy.path), key, value)
        val page = host.childFragmentManager.primaryNavigationFragment as VideoEditFragment
        val view = page.requireView()

        // Trim: the right toggle is dragged to the middle.
        view.findViewById<View>(R.id.trimVideo).performClick()
        val range = view.findViewById<RangeView>(R.id.rangeView)
        // The drag coordinates come from the view's width, so the range must be laid out and set
        // to the full 10,000 ms before dragging.
        assertTrue(waitFor { range.maxValue == 10000L && range.width > 0 })
        // The drag starts on the last pixel, where the right toggle sits, and ends at half the
        // width.
        drag(range, range.width - 1f, range.width / 2f)
        assertTrue(range.rightValue < 10000L)
        view.findViewById<View>(R.id.applyBtn).performClick()

        // Cover: the frame under the player.
        view.findViewById<View>(R.id.chooseCover).performClick()
        // The cover view is filled from the registered blue frame. A non-null drawable shows that
        // the frame was read.
        assertTrue(waitFor { view.findViewById<ImageView>(R.id.coverImageView).drawable != null })
        view.findViewById<View>(R.id.applyBtn).performClick()
        view.findViewById<View>(R.id.doneBtn).performClick()

        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment is SendEditPostFragment })
        val send = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        send.findViewById<EditText>(R.id.postTitleEditText).setText("a trimmed clip")
        // The category id returned here is compared with the posted category in the final check.
        val picked = pickFirstCategory(host.childFragmentManager.primaryNavigationFragment!!)
        send.findViewById<View>(R.id.sendButton).performClick()
        // The send button only records the service start. The service is built from that intent
        // and started here so the post is processed.
        Robolectric.buildService(VideoProcessService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Title, video type and category are checked together, so an earlier latest post cannot
        // satisfy the wait.
        assertTrue(waitFor { latest().let { it.title == "a trimmed clip" && it.contentType == ContentType.VIDEO && it.Category?.Id == picked } })
    }

    @Test
    fun coverEditedInTheImageEditorIsShown() {
        val (editor, host) = openVideoPage()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        view.findViewById<View>(R.id.chooseCover).performClick()
        val cover = view.findViewById<ImageView>(R.id.coverImageView)
        assertTrue(waitFor { cover.drawable != null })

        // The frame goes to the image editor, which hands back an edited picture (16 x 12).
        view.findViewById<View>(R.id.editCoverButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { shadowOf(editor).peekNextStartedActivityForResult() != null })
        val edited = File(app.cacheDir, "edited.png")
        FileOutputStream(edited).use { Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result is delivered to the same intent the page started, with output_path pointing
        // at the 16 x 12 file and image_is_edit set to true.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("output_path", edited.path).putExtra("image_is_edit", true))
        // A width of 16 tells the edited picture apart from the 8-pixel frame shown before.
        assertTrue(waitFor { (cover.drawable as? BitmapDrawable)?.bitmap?.width == 16 })
    }

    /**
     * Sends down, move and up with one timestamp at the view's vertical middle. The move jumps
     * straight from the start x to the end x with no steps in between.
     */
    private fun drag(view: View, from: Float, to: Float) {
        val time = SystemClock.uptimeMillis()
        val y = view.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }
}
