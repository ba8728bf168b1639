/*
 * Koin factory that builds CategoryRepository from three other root-scope definitions, ItemLoader,
 * NotificationDataSource and ItemSource, all of them registered in RepositoryModule.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CategoryRepositoryFactory extends Lambda implements Function2 {

    public final CategoryRepository create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Each scope.get passes no qualifier and no parameters, so it resolves the default
        // definition for that type. If any of the three is missing, Koin throws and no repository
        // is built.
        return new CategoryRepository((ItemLoader) scope.get(Reflection.getOrCreateKotlinClass(ItemLoader.class), null, null), (NotificationDataSource) scope.get(Reflection.getOrCreateKotlinClass(NotificationDataSource.class), null, null), (ItemSource) scope.get(Reflection.getOrCreateKotlinClass(ItemSource.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // Koin calls invoke with untyped arguments, and the casts restore the types that create
        // checks.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final CategoryRepositoryFactory INSTANCE = new CategoryRepositoryFactory();

    public CategoryRepositoryFactory() {
        super(2);
    }
}
