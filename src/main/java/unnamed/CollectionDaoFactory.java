/*
 * Supplies CollectionDao by taking the NotificationDB singleton from the Koin scope and asking it
 * for its collection DAO. The DAO therefore works on the one Room database defined in
 * DatabaseModule.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.dralarix.database.db.NotificationDB;

public final class CollectionDaoFactory extends Lambda implements Function2 {

    public final CollectionDao create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // If NotificationDB has not been created yet, resolving it here builds it through
        // NotificationDatabaseFactory. That step needs the Android context to be set in Koin.
        return ((NotificationDB) scope.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null)).getCollectionDao();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final CollectionDaoFactory INSTANCE = new CollectionDaoFactory();

    public CollectionDaoFactory() {
        super(2);
    }
}
