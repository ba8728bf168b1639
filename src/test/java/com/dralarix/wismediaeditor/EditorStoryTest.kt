package com.dralarix.wismediaeditor

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dralarix.android.OldScreensTestBase
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorStoryTest : OldScreensTestBase() {

    private fun stories() = URL(server.baseUrl() + "/api/v1/story/history?token=" + UserSettings.token).readText()

    @Test
    fun storyMadeInTheEditorReachesTheServer() {
        signInAs("sara")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        val before = stories()
        // A post's picture sent to one's story opens the editor on it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openStoryEditor(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, null)
        val editor = Robolectric.buildActivity(EditorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val host = editor.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment is StoryEditFragment })
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        page.findViewById<EditText>(R.id.textInput).setText("hello")
        page.findViewById<View>(R.id.addTextButton).performClick()
        page.findViewById<View>(R.id.saveButton).performClick()
        assertTrue(waitFor { editor.isFinishing })
        assertTrue(waitFor { stories() != before })
        // The text element goes with the story as its link.
        assertTrue(stories().contains("\"content\":\"hello\""))
    }
}
