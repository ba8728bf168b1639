// Camera stand-in: the capture button of the camera page (fragment_camera), a camera view that no file
// defines and no registry serves. A white circle; a tap takes a photo, a long press records a video
// until the next tap or until the video duration has passed.
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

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
            if (recording) { removeCallbacks(stop); stop.run() } else if (isPhotoEnabled) actionListener?.onTakePhoto()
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
