package camera

import android.Manifest
import android.content.Intent
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dralarix.android.OldScreensTestBase
import com.dralarix.android.R
import com.dralarix.wismediaeditor.EditorActivity
import com.dralarix.wismediaeditor.editor_entry.EditorEntryFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The editor's camera page (issue 23): it opens and CameraX starts with the app's configuration. */
@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest : OldScreensTestBase() {

    @Test
    fun cameraPageOpens() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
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
    }
}
