package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Arguments go in constructor order: loader, notification source, item source. Each is resolved by
 * interface type, so the registrations in the repository module must keep those types.
 */
public final class CategoryRepositoryFactory extends Lambda implements Function2 {

    public final CategoryRepository create(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CategoryRepository((ItemLoader) $this$single.get(Reflection.getOrCreateKotlinClass(ItemLoader.class), null, null), (NotificationDataSource) $this$single.get(Reflection.getOrCreateKotlinClass(NotificationDataSource.class), null, null), (ItemSource) $this$single.get(Reflection.getOrCreateKotlinClass(ItemSource.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final CategoryRepositoryFactory INSTANCE = new CategoryRepositoryFactory();

    public CategoryRepositoryFactory() {
        super(2);
    }
}
