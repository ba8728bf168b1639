/*
 * Zero-argument lambda that supplies a ViewModelProvider.Factory. It prefers the default factory
 * of the store owner resolved from the lazy value and falls back to the host's own default factory
 * when that owner offers none.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import host.ViewModelHost;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {

    public final ViewModelHost owner;
    public final Lazy lazyOwner;

    public DefaultViewModelFactoryProvider(ViewModelHost ownerProvider, Lazy lazy) {
        // Arity 0 matches the Function0 contract, since invoke takes no arguments.
        super(0);
        this.owner = ownerProvider;
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner viewModelStoreOwner = FragmentViewModelKt.lazyToViewModel(this.lazyOwner);
        // A store owner that does not implement HasDefaultViewModelProviderFactory becomes null
        // here, and so does a null factory from it; both lead to the host fallback below.
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
        ViewModelProvider.Factory factory = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory() : null;
        if (factory == null) {
            factory = owner.getDefaultViewModelProviderFactory();
        }
        return factory;
    }
}
