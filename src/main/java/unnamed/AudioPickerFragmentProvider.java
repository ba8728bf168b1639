package unnamed;

import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment;

/**
 * Function0 that always returns the fragment it was built with.
 */
public final class AudioPickerFragmentProvider extends LambdaBase implements Function0 {
    public final AudioPickerFragment fragment;

    public AudioPickerFragmentProvider(AudioPickerFragment audioPickerFragment) {
        super(0);
        this.fragment = audioPickerFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
