/*
 * Creates a new ItemLoaderImpl with no dependencies. RepositoryModule registers it as the
 * ItemLoader singleton, so Koin runs this once and CategoryRepositoryFactory receives that
 * instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ItemLoaderFactory extends Lambda implements Function2 {

    public final ItemLoader create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Only the interface ItemLoader is bound; ItemLoaderImpl cannot be looked up directly.
        return new ItemLoaderImpl();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final ItemLoaderFactory INSTANCE = new ItemLoaderFactory();

    public ItemLoaderFactory() {
        super(2);
    }
}
