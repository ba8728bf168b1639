package com.dralarix.wismediaeditor

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dralarix.android.OldScreensTestBase
import com.dralarix.android.R
import com.dralarix.android.activities.SendEditPostActivity
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment
import com.dralarix.wismediaeditor.image_edit_page.ImageEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.MediaStoreHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditTest : OldScreensTestBase() {

    @Test
    fun pictureDoneInTheGalleryOpensTheImageEditPageAndGoesOn() {
        signInAs("sara")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val editor = Robolectric.buildActivity(EditorActivity::class.java, Intent(app, EditorActivity::class.java)).setup().get()
        val host = editor.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val gallery = (host.childFragmentManager.primaryNavigationFragment as EditorEntryFragment).mediaListFragment
        assertTrue(waitFor { gallery.isResumed })
        // A picture tapped in the gallery's grid, then Done.
        gallery.handleMediaTap(MediaStoreHelper.getSharedImageMedia(app, Uri.fromFile(file))!!)
        assertTrue(waitFor { gallery.binding.instacropper.imageContent != null })
        gallery.requireView().findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment is ImageEditFragment })
        val page = host.childFragmentManager.primaryNavigationFragment as ImageEditFragment
        val filters = page.requireView().findViewById<RecyclerView>(R.id.filterList)
        assertTrue(waitFor { filters.adapter?.itemCount == page.filterList.size })
        filters.findViewHolderForAdapterPosition(1)?.itemView?.performClick()
        page.requireView().findViewById<View>(R.id.saveButton).performClick()
        // The edited picture goes on to the send post screen.
        assertTrue(waitFor { editor.isFinishing })
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(SendEditPostActivity::class.java.name, next.component!!.className)
        assertTrue(File(Uri.parse(next.getStringExtra(SendEditPostActivity.SEND_ACTIVITY_URI)).path!!).length() > 0)
    }
}
