/*
 * Supplies the ViewModelProvider.Factory for an audio picker fragment when it is invoked as a
 * no-argument Kotlin function. It passes the lazy owner to lazyToViewModel to get a
 * ViewModelStoreOwner, and it prefers that owner's default factory. If the owner does not offer a
 * default factory, or offers null, the fragment's own default factory is returned instead.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import com.dralarix.wismediaeditor.audio_picker.AudioPickerFragment;

public final class AudioPickerViewModelFactory extends Lambda implements Function0 {
    public final AudioPickerFragment fragment;
    public final Lazy owner;

    public AudioPickerViewModelFactory(AudioPickerFragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        final ViewModelStoreOwner storeOwner = ViewModelOwners.lazyToViewModel(owner);
        final HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)storeOwner : null;
        ViewModelProvider.Factory factory;
        if (factoryOwner != null) {
            factory = factoryOwner.getDefaultViewModelProviderFactory();
            if (factory != null) {
                return factory;
            }
        }

        factory = fragment.getDefaultViewModelProviderFactory();
        return factory;
    }
}
