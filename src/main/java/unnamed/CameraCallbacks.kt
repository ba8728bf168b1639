package unnamed

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import camera.CameraFragment

/** The capture button's actions on the camera page: photo, start and end of a video. */
class CameraViewActionListener(private val fragment: CameraFragment) {
    fun onTakePhoto() = CameraFragment.takePhoto(fragment)
    fun onRecordStart() = fragment.startRecording()
    fun onRecordEnd() {
        fragment.recording?.stop()
    }
}

/** A saved photo goes on like a picked one; a failure is logged. */
class ImageCaptureCallback(private val fragment: CameraFragment) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        output.savedUri?.let { CameraFragment.onImageSelected(fragment, it) }
    }

    override fun onError(exception: ImageCaptureException) = logDebug("Photo capture failed: " + exception.message)
}
