/*
 * Routes a granted callback to requestPermission() on the audio picker fragment; a denial is
 * ignored because onDenied is empty.
 */
package unnamed;

import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment;

public final class AudioPickerPermissionAdapter implements LifecycleCallback {

	public final AudioPickerFragment audioPickerFragment;

	public AudioPickerPermissionAdapter(AudioPickerFragment audioPickerFragment){
		this.audioPickerFragment = audioPickerFragment;
	}
	
	@Override
    public final void onGranted() {
         this.audioPickerFragment.requestPermission();
    }

	@Override
	public final void onDenied() {
		
	}
}
