/*
 * Koin factory returning a new CollectionsCacheDataSourceImpl, which takes no dependencies.
 * RepositoryModule registers it as a singleton, so every consumer, CollectionRepository3 included,
 * shares the one cache instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CollectionsCacheDataSourceFactory extends Lambda implements Function2 {

    public final CollectionsCacheDataSource create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return new CollectionsCacheDataSourceImpl();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // Koin passes both arguments as Object. The casts rely on Koin always handing over a Scope
        // and a ParametersHolder.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final CollectionsCacheDataSourceFactory INSTANCE = new CollectionsCacheDataSourceFactory();

    public CollectionsCacheDataSourceFactory() {
        super(2);
    }
}
