/*
 * Runs observeAudioPicker whenever the fragment's view lifecycle is at least STARTED, cancelling
 * it on stop and starting it again on the next start.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment

internal suspend fun runAudioPickerLifecycleTask(fragment: AudioPickerFragment) {
    val lifecycleOwner = fragment.viewLifecycleOwner
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeAudioPicker(fragment)
    }
}
