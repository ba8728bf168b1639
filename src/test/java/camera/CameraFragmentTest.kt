package camera

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dralarix.android.OldScreensTestBase
import com.dralarix.android.R
import com.dralarix.database.utils.UserSettings
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment
import com.dralarix.wismediaeditor.image_edit_page.StoryEditFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** The editor's camera page: it opens and CameraX starts with the app's configuration; its story button makes a story on a plain colour. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraFragmentTest : OldScreensTestBase() {

    @Test
    fun cameraPageOpens() {
        signInAs("sara")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        val stories = { URL(server.baseUrl() + "/api/v1/story/history?token=" + UserSettings.token).readText() }
        val before = stories()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val editor = Robolectric.buildActivity(EditorActivity::class.java,
            Intent(app, EditorActivity::class.java).putExtra("isStoryMode", true)).setup().get()
        val host = editor.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val entry = host.childFragmentManager.primaryNavigationFragment as EditorEntryFragment
        assertTrue(waitFor { entry.cameraFragment.isResumed })
        val provider = ProcessCameraProvider.getInstance(app)
        assertTrue(waitFor { provider.isDone })
        assertNotNull(provider.get())
        assertTrue(entry.cameraFragment.isResumed)
        assertNotNull(entry.cameraFragment.requireView().findViewById(R.id.previewView))
        // The story button: a story on a plain colour, with a text, goes on as a picture's does.
        entry.cameraFragment.requireView().findViewById<View>(R.id.storyEditButton).performClick()
        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment is StoryEditFragment })
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        page.findViewById<EditText>(R.id.textInput).setText("hello")
        page.findViewById<View>(R.id.addTextButton).performClick()
        page.findViewById<View>(R.id.saveButton).performClick()
        assertTrue(waitFor { editor.isFinishing })
        assertTrue(waitFor { stories() != before })
        assertTrue(stories().contains("\"content\":\"hello\""))
    }
}
