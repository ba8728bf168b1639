/*
 * Supplies DirectApiService from ClientProvider.instance. CoreModule registers INSTANCE as a
 * singleton, so the object is fetched once and cached by Koin.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DirectApiServiceFactory extends Lambda<DirectApiService> implements Function2<Scope, ParametersHolder, DirectApiService> {

    public final DirectApiService create(Scope scope, ParametersHolder params) {
        // Both Koin arguments are unused but must be non-null, or this throws before the provider
        // is read.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getDirectApiService();
    }

    @Override
    public DirectApiService invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final DirectApiServiceFactory INSTANCE = new DirectApiServiceFactory();

    public DirectApiServiceFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
