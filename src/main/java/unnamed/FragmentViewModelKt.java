/*
 * Builds a lazily created ViewModel for a fragment by wrapping ViewModelLazy, falling back to the
 * fragment's default factory when no factory producer is given. The other two methods resolve such
 * a Lazy and cast its value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

public abstract class FragmentViewModelKt {
    public static final Lazy fragmentViewModels(Fragment fragment, LabeledItem viewModelClass, Function0 storeProducer, Function0 extrasProducer, Function0 factoryProducer) {
        // Local Function0 passed to ViewModelLazy as the factory producer; it reads the fragment's
        // default factory only when the lazy value is first requested.
        final class DefaultViewModelFactory extends Lambda implements Function0 {
            public DefaultViewModelFactory() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return fragment.getDefaultViewModelProviderFactory();
            }
        }

        return new ViewModelLazy(
                viewModelClass,
                storeProducer,
                factoryProducer == null ? new DefaultViewModelFactory() : factoryProducer,
                extrasProducer);
    }

    public static final ViewModelStoreOwner unwrapLazy(Lazy lazy) {
        // Forces the lazy value and casts it; a value that is not a ViewModelStoreOwner throws
        // ClassCastException here.
        return (ViewModelStoreOwner) lazy.getValue();
    }

    public static final ViewModelStoreOwner lazyToViewModel(Lazy lazy) {
        return unwrapLazy(lazy);
    }
}
