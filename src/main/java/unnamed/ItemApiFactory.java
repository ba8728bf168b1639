/*
 * Supplies ItemApi from ClientProvider.instance. CoreModule registers it as a singleton, and
 * ItemSourceFactory consumes it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ItemApiFactory extends Lambda<ItemApi> implements Function2<Scope, ParametersHolder, ItemApi> {

    public final ItemApi create(Scope scope, ParametersHolder params) {
        // The unused arguments must still be non-null.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getItemApi();
    }

    @Override
    public ItemApi invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final ItemApiFactory INSTANCE = new ItemApiFactory();

    public ItemApiFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
