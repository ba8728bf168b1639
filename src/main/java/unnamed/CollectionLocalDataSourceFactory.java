/*
 * Koin factory that satisfies CollectionLocalDataSource with a CollectionRepositoryImpl built over
 * the shared NotificationDB. RepositoryModule registers it as a singleton, and
 * CollectionsRepositoryFactory consumes it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.dralarix.database.db.NotificationDB;

public final class CollectionLocalDataSourceFactory extends Lambda implements Function2 {

    public final CollectionLocalDataSource create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The object is bound only under the CollectionLocalDataSource interface, since the
        // secondary type list in RepositoryModule is empty. A lookup for CollectionRepositoryImpl
        // itself finds no definition.
        return new CollectionRepositoryImpl((NotificationDB) scope.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final CollectionLocalDataSourceFactory INSTANCE = new CollectionLocalDataSourceFactory();

    public CollectionLocalDataSourceFactory() {
        super(2);
    }
}
