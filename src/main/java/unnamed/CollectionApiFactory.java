/*
 * Supplies CollectionApi from ClientProvider.instance. CoreModule registers it as a singleton, and
 * CollectionsRemoteDataSourceFactory consumes it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CollectionApiFactory extends Lambda<CollectionApi> implements Function2<Scope, ParametersHolder, CollectionApi> {

    public final CollectionApi create(Scope scope, ParametersHolder params) {
        // The receiver and the parameters are unused, but each must be non-null or this line
        // throws.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getCollectionApi();
    }

    @Override
    public CollectionApi invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final CollectionApiFactory INSTANCE = new CollectionApiFactory();

    public CollectionApiFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
