package camera

import android.Manifest
import android.content.Intent
import android.os.Looper.getMainLooper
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
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import java.time.Duration

/** The editor's camera page: it opens and CameraX starts with the app's configuration; its story button makes a story on a plain colour; a video stopped by a tap leaves the next one its full length. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraFragmentTest : OldScreensTestBase() {

    @Test
    fun cameraPageOpens() {
        signInAs("sara")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val stories = { URL(server.baseUrl() + "/api/v1/story/history?token=" + UserSettings.token).readText() }
        val before = stories()
        val editor = openStoryEditor()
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

    @Test
    fun aTapStoppedVideoDoesNotCutTheNextOneShort() {
        signInAs("sara")
        val editor = openStoryEditor()
        val host = editor.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val camera = (host.childFragmentManager.primaryNavigationFragment as EditorEntryFragment).cameraFragment
        assertTrue(waitFor { camera.isResumed && camera.videoCapture != null })
        val button = camera.requireView().findViewById<View>(R.id.captureButton)
        // A video (30 s at most) stopped by a tap after 10 s, then the next one: 25 s into it the first one's 30 s have passed.
        button.performLongClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        button.performClick()
        assertTrue(waitFor { camera.recording == null })
        button.performLongClick()
        val second = camera.recording
        assertNotNull(second)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(25))
        settle()
        assertSame(second, camera.recording)
    }

    /** The editor in story mode, with the camera and microphone allowed. */
    private fun openStoryEditor(): EditorActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return Robolectric.buildActivity(EditorActivity::class.java,
            Intent(app, EditorActivity::class.java).putExtra("isStoryMode", true)).setup().get()
    }
}
