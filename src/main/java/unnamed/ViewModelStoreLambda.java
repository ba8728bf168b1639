/*
 * A no-argument function that, on every call, resolves the stored owner through
 * ViewModelOwners.resolve and returns that owner's ViewModelStore.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLambda extends Lambda implements Function0 {
    public final StoreOwnerHolder storeOwner;

    public ViewModelStoreLambda(StoreOwnerHolder storeOwner) {
        super(0);
        this.storeOwner = storeOwner;
    }

    @Override
    public final Object invoke() {
        return ViewModelOwners.resolve(this.storeOwner).getViewModelStore();
    }
}
