/*
 * Supplies MiscApiService from ClientProvider.instance. CoreModule registers INSTANCE as a
 * singleton, so later lookups reuse the first object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MiscApiServiceFactory extends Lambda<MiscApiService> implements Function2<Scope, ParametersHolder, MiscApiService> {

    public final MiscApiService create(Scope scope, ParametersHolder params) {
        // Both Koin arguments are unused, but a null for either throws here.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getMiscApiService();
    }

    @Override
    public MiscApiService invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final MiscApiServiceFactory INSTANCE = new MiscApiServiceFactory();

    public MiscApiServiceFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
