/*
 * Supplies StoryApiService from ClientProvider.instance. CoreModule registers INSTANCE as a
 * singleton, so Koin caches the first result for later lookups.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StoryApiServiceFactory extends Lambda<StoryApiService> implements Function2<Scope, ParametersHolder, StoryApiService> {

    public final StoryApiService create(Scope scope, ParametersHolder params) {
        // Both arguments are unused but must be non-null, or this line throws.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return ClientProvider.instance.getStoryApiService();
    }

    @Override
    public StoryApiService invoke(Scope scope, ParametersHolder params) {
        return this.create(scope, params);
    }

    public static final StoryApiServiceFactory INSTANCE = new StoryApiServiceFactory();

    public StoryApiServiceFactory() {
        // Arity 2 matches Function2.
        super(2);
    }
}
