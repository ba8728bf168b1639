/*
 * Assembles CollectionRepository3 from the cache, local and remote collection data sources, each
 * resolved from Koin by its interface type. RepositoryModule registers all four as singletons, so
 * the repository shares the same three source instances with any other consumer.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CollectionsRepositoryFactory extends Lambda implements Function2 {

    public final CollectionRepository3 create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Arguments resolve left to right: cache, then local, then remote. Resolving local builds
        // NotificationDB if it does not exist yet, and resolving remote does the same for
        // CollectionApi; a failure in any step aborts the whole construction.
        return new CollectionRepository3((CollectionsCacheDataSource) scope.get(Reflection.getOrCreateKotlinClass(CollectionsCacheDataSource.class), null, null), (CollectionLocalDataSource) scope.get(Reflection.getOrCreateKotlinClass(CollectionLocalDataSource.class), null, null), (CollectionsRemoteDataSource) scope.get(Reflection.getOrCreateKotlinClass(CollectionsRemoteDataSource.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final CollectionsRepositoryFactory INSTANCE = new CollectionsRepositoryFactory();

    public CollectionsRepositoryFactory() {
        super(2);
    }
}
