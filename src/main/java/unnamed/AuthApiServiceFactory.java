/*
 * Koin factory lambda that supplies AuthApiService by asking ClientProvider.instance for it.
 * CoreModule registers INSTANCE as the singleton definition for that type, so Koin keeps the first
 * result for later lookups.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AuthApiServiceFactory extends Lambda<AuthApiService> implements Function2<Scope, ParametersHolder, AuthApiService> {

    public final AuthApiService create(Scope scope, ParametersHolder params) {
        // Neither argument is used, but a null for either one throws here before the provider is
        // called.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getAuthApiService();
    }

    @Override
    public AuthApiService invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final AuthApiServiceFactory INSTANCE = new AuthApiServiceFactory();

    public AuthApiServiceFactory() {
        // Arity 2 matches the (Scope, ParametersHolder) shape of Function2.
        super(2);
    }
}
