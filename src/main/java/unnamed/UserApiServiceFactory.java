/*
 * Supplies UserApiService from ClientProvider.instance. CoreModule registers it first among its
 * singletons, and Koin keeps the first object returned.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserApiServiceFactory extends Lambda<UserApiService> implements Function2<Scope, ParametersHolder, UserApiService> {

    public final UserApiService create(Scope scope, ParametersHolder params) {
        // Both arguments are unused but must be non-null, or this throws before the provider is
        // read.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getUserApiService();
    }

    @Override
    public UserApiService invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final UserApiServiceFactory INSTANCE = new UserApiServiceFactory();

    public UserApiServiceFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
