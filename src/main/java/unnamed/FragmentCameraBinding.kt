/*
 * View binding for the camera page that looks up each view once in the constructor and exposes it
 * as a field. inflate builds the layout without a parent, so the caller must attach the root
 * itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dralarix.android.R

/** Binding of the camera page (fragment_camera). */
class FragmentCameraBinding(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val previewView: PreviewView = rootView.findViewById(R.id.previewView)
    @JvmField val captureButton: CaptureButton = rootView.findViewById(R.id.captureButton)
    @JvmField val galleryImage: ImageView = rootView.findViewById(R.id.galleryImage)
    @JvmField val storyEditButton: View = rootView.findViewById(R.id.storyEditButton)
    @JvmField val switchCameraButton: View = rootView.findViewById(R.id.switchCameraButton)
    @JvmField val backButton: View = rootView.findViewById(R.id.backButton)
    @JvmField val flashButton: ImageView = rootView.findViewById(R.id.flashButton)

    override fun getRoot() = rootView

    companion object {
        /**
         * With a null parent, the layout params the root has in its XML take effect only once it
         * is added to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            FragmentCameraBinding(inflater.inflate(R.layout.fragment_camera, null, false) as ConstraintLayout)
    }
}
