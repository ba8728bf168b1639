/*
 * Builds CollectionsRemoteDataSourceImpl around the CollectionApi singleton. Because CoreModule
 * registers that API, this definition can only be resolved when coreModule is loaded alongside
 * repositoryModule.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CollectionsRemoteDataSourceFactory extends Lambda implements Function2 {

    public final CollectionsRemoteDataSource create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // With no qualifier or parameters, Koin resolves the default CollectionApi and creates it
        // through CollectionApiFactory on the first request.
        return new CollectionsRemoteDataSourceImpl((CollectionApi) scope.get(Reflection.getOrCreateKotlinClass(CollectionApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final CollectionsRemoteDataSourceFactory INSTANCE = new CollectionsRemoteDataSourceFactory();

    public CollectionsRemoteDataSourceFactory() {
        super(2);
    }
}
