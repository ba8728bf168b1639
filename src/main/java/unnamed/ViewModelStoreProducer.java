/*
 * A no-argument function that, when invoked, passes the lazy provider to ViewModelOwners.ownerOf
 * and returns that owner's ViewModelStore.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProducer extends Lambda implements Function0 {
    public final Lazy ownerProvider;

    public ViewModelStoreProducer(Lazy ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

    @Override
    public final Object invoke() {
        return ViewModelOwners.ownerOf(ownerProvider).getViewModelStore();
    }
}
