package gallery

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import camera.CameraFragment

/** The camera page's gallery: picks one image from the device, which the camera page sends on to story edit. */
class StoryGalleryDialogFragment : DialogFragment() {
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        dismissAllowingStateLoss()
        if (uri != null) CameraFragment.onImageSelected(requireParentFragment() as CameraFragment, uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) picker.launch("image/*")
    }
}
