package unnamed

import android.Manifest
import androidx.fragment.app.Fragment

/** The permission dialog's answers when nothing follows them: the dialog just closes. */
open class DismissCallback : LifecycleCallback {
    override fun onGranted() {}
    override fun onDenied() {}
}

class SettingDialogCallback : DismissCallback()

/** The camera page's permission dialog: OK asks for the camera and the microphone. */
class GoToSettingCallback(private val fragment: Fragment) : DismissCallback() {
    override fun onGranted() = fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), 0)
}
