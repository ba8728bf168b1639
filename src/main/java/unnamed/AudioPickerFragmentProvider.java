/*
 * Zero-argument function that returns the fragment given at construction; every invoke hands back
 * that same instance instead of creating one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment;

public final class AudioPickerFragmentProvider extends Lambda implements Function0 {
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
