/*
 * Opens VideoEditActivity on a file that decodes as an image, chooses a cover from a frame and
 * presses done. The result must be RESULT_OK with the same video path and a cover file that is not
 * empty.
 */
package com.dralarix.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.dralarix.android.OldScreensTestBase
import com.dralarix.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream

/** The newer trim/cover activity (nothing in the app starts it): a cover from a frame is handed back with the video. */
@RunWith(RobolectricTestRunner::class)
class VideoEditActivityTest : OldScreensTestBase() {

    @Test
    fun frameCoverIsHandedBack() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The FFmpeg stand-in copies its input, so a "video" holding a picture gives a decodable frame.
        val video = File(app.cacheDir, "clip.mp4")
        // An 8 by 8 ARGB bitmap is written as PNG; PNG ignores the quality value of 100.
        FileOutputStream(video).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // METADATA_KEY_DURATION is in milliseconds, so 10000 gives a ten-second clip, registered
        // for the same file URI the activity opens.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        // The path goes in as a plain string extra, and the result must return that exact string.
        val activity = Robolectric.buildActivity(VideoEditActivity::class.java,
            Intent(app, VideoEditActivity::class.java).putExtra("video_uri", video.path)).setup().get()
        activity.findViewById<android.view.View>(R.id.chooseCoverButton).performClick()
        // Done is pressed only after the cover shows a drawable, so a cover exists when the result
        // is built.
        assertTrue(waitFor { activity.findViewById<ImageView>(R.id.coverImage).drawable != null })
        activity.findViewById<android.view.View>(R.id.doneButton).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(video.path, result.getStringExtra("video_uri"))
        // !! fails at once on a missing extra, and a missing or empty file has length 0.
        assertTrue(File(result.getStringExtra("cover_path")!!).length() > 0)
    }
}
