/*
 * Supplies NotificationDao by resolving the NotificationDB singleton and asking it for its
 * notification DAO. DatabaseModule registers the result as a singleton tied to the one shared
 * database.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.dralarix.database.db.NotificationDB;

public final class NotificationDaoFactory extends Lambda implements Function2 {

    public final NotificationDao create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The first lookup here can trigger the database build, which needs the Android context to
        // be set in Koin.
        return ((NotificationDB) scope.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null)).getNotificationDao();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The casts assume Koin passes a Scope and a ParametersHolder.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final NotificationDaoFactory INSTANCE = new NotificationDaoFactory();

    public NotificationDaoFactory() {
        super(2);
    }
}
