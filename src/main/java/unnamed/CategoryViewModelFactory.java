/*
 * Produces a CategoryViewModel from four scope lookups: CategoryRepository2,
 * CollectionRepository2, UserRepository2 and CategoryUseCases. invoke narrows its two Object
 * arguments to Scope and ParametersHolder and hands them to create, which null-checks them before
 * resolving anything.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CategoryViewModelFactory extends Lambda implements Function2 {
   public static final CategoryViewModelFactory INSTANCE = new CategoryViewModelFactory();

   public CategoryViewModelFactory() {
      super(2);
   }

   public final CategoryViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Requesting CategoryRepository2 rather than CategoryDataRepository means each of these
      // types is its own lookup key, so the scope needs a separate definition for every one of the
      // four.
      return new CategoryViewModel(
      	(CategoryRepository2)scope.get(Reflection.getOrCreateKotlinClass(CategoryRepository2.class), null, null), 
      	(CollectionRepository2)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository2.class), null, null), 
      	(UserRepository2)scope.get(Reflection.getOrCreateKotlinClass(UserRepository2.class), null, null), 
      	(CategoryUseCases)scope.get(Reflection.getOrCreateKotlinClass(CategoryUseCases.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o1, Object o2) {
      return create((Scope)o1, (ParametersHolder)o2);
   }
}
