/*
 * Supplies HashtagApi from ClientProvider.instance. CoreModule registers INSTANCE as a singleton
 * definition.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class HashtagApiFactory extends Lambda<HashtagApi> implements Function2<Scope, ParametersHolder, HashtagApi> {

    public final HashtagApi create(Scope scope, ParametersHolder params) {
        // Neither argument is used, yet each must be non-null.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getHashtagApi();
    }

    @Override
    public HashtagApi invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final HashtagApiFactory INSTANCE = new HashtagApiFactory();

    public HashtagApiFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
