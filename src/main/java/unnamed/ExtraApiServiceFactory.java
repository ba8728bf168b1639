/*
 * Supplies ExtraApiService by reading it from ClientProvider.instance. CoreModule registers it as
 * a root-scope singleton.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ExtraApiServiceFactory extends Lambda<ExtraApiService> implements Function2<Scope, ParametersHolder, ExtraApiService> {

    public final ExtraApiService create(Scope scope, ParametersHolder params) {
        // The null checks guard the unused receiver and parameters; a null argument throws here.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getExtraApiService();
    }

    @Override
    public ExtraApiService invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final ExtraApiServiceFactory INSTANCE = new ExtraApiServiceFactory();

    public ExtraApiServiceFactory() {
        // Arity 2 matches the (Scope, ParametersHolder) signature.
        super(2);
    }
}
