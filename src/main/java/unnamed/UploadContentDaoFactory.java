/*
 * Builds UploadContentDaoImpl over the NotificationDB singleton. RepositoryModule registers it as
 * the UploadDao singleton, so the upload data uses the same database as the other DAOs.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.dralarix.database.db.NotificationDB;

public final class UploadContentDaoFactory extends Lambda implements Function2 {

    public final UploadDao create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolving NotificationDB here may build the database first, which needs the Android
        // context set in Koin.
        return new UploadContentDaoImpl((NotificationDB) scope.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The casts restore the types Koin passes as Object.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final UploadContentDaoFactory INSTANCE = new UploadContentDaoFactory();

    public UploadContentDaoFactory() {
        super(2);
    }
}
