/*
 * Builds ItemSourceImpl around the ItemApi singleton registered in CoreModule. RepositoryModule
 * binds the result as the ItemSource singleton that CategoryRepositoryFactory consumes.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ItemSourceFactory extends Lambda implements Function2 {

    public final ItemSource create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolving ItemApi without a qualifier picks its single default definition. If coreModule
        // is not loaded, Koin throws here.
        return new ItemSourceImpl((ItemApi) scope.get(Reflection.getOrCreateKotlinClass(ItemApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The casts restore the types that Koin passes as Object.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final ItemSourceFactory INSTANCE = new ItemSourceFactory();

    public ItemSourceFactory() {
        super(2);
    }
}
