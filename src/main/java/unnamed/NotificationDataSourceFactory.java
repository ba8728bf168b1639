/*
 * Satisfies NotificationDataSource with a NotificationRepository built over the shared
 * NotificationDB. RepositoryModule registers it as a singleton, and CategoryRepositoryFactory
 * consumes it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.dralarix.database.db.NotificationDB;

public final class NotificationDataSourceFactory extends Lambda implements Function2 {

    public final NotificationDataSource create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The repository is bound only under the NotificationDataSource interface, so asking Koin
        // for NotificationRepository finds no definition.
        return new NotificationRepository((NotificationDB) scope.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The casts restore the types Koin passes as Object.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final NotificationDataSourceFactory INSTANCE = new NotificationDataSourceFactory();

    public NotificationDataSourceFactory() {
        super(2);
    }
}
