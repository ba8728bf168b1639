/*
 * Supplies CategoryDao by resolving the NotificationDB singleton and asking it for its category
 * DAO. DatabaseModule registers this factory under the CategoryDao type.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.dralarix.database.db.NotificationDB;

public final class NotificationStoreDaoFactory extends Lambda implements Function2 {

    public final CategoryDao create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // If NotificationDB does not exist yet, resolving it here builds it through
        // NotificationDatabaseFactory first.
        return ((NotificationDB) scope.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null)).getCategoryDao();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The casts restore the types Koin passes as Object.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final NotificationStoreDaoFactory INSTANCE = new NotificationStoreDaoFactory();

    public NotificationStoreDaoFactory() {
        super(2);
    }
}
