/*
 * Supplies the ViewModelStore of an owner held as a Lazy, resolving the owner only when invoked
 * rather than at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy owner;

    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return FragmentViewModelKt.lazyToViewModel(this.owner).getViewModelStore();
    }
}
