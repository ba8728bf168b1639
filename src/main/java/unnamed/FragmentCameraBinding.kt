package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            FragmentCameraBinding(inflater.inflate(R.layout.fragment_camera, null, false) as ConstraintLayout)
    }
}

/**
 * Camera stand-in for the capture button of the camera page: a white circle; a tap takes a photo,
 * a long press records a video until the next tap or until the video duration has passed.
 */
class CaptureButton(context: Context, attrs: android.util.AttributeSet?) : View(context, attrs) {
    var videoDuration = 0L
    var isVideoEnabled = false
    var isPhotoEnabled = false
    var actionListener: CameraViewActionListener? = null
    private var recording = false
    private val stop = Runnable { if (recording) { recording = false; actionListener?.onRecordEnd() } }

    init {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.WHITE) }
        setOnClickListener {
            if (recording) stop.run() else if (isPhotoEnabled) actionListener?.onTakePhoto()
        }
        setOnLongClickListener {
            if (isVideoEnabled && !recording) {
                recording = true
                actionListener?.onRecordStart()
                postDelayed(stop, videoDuration)
            }
            true
        }
    }
}
