/*
 * Supplies NotificationListService from ClientProvider.instance. CoreModule registers INSTANCE as
 * a singleton, so Koin keeps the first object it returns.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class NotificationListServiceFactory extends Lambda<NotificationListService> implements Function2<Scope, ParametersHolder, NotificationListService> {

    public final NotificationListService create(Scope scope, ParametersHolder params) {
        // Both arguments are unused but must be non-null, or this throws before the provider is
        // read.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getNotificationListService();
    }

    @Override
    public NotificationListService invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final NotificationListServiceFactory INSTANCE = new NotificationListServiceFactory();

    public NotificationListServiceFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
