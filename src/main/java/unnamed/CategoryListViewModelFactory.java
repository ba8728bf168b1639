/*
 * Builds a CategoryListViewModel whose constructor takes, in order, a UserDataRepository, a
 * CategoryDataRepository and a CollectionRepository resolved from the Koin scope given to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CategoryListViewModelFactory extends Lambda implements Function2 {
   public static final CategoryListViewModelFactory INSTANCE = new CategoryListViewModelFactory();

   public CategoryListViewModelFactory() {
      super(2);
   }

   public final CategoryListViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Each lookup is by Kotlin class with a null qualifier and null parameters; the casts must
      // follow the constructor's parameter order, which here puts the user repository first,
      // unlike the category collection factory.
      return new CategoryListViewModel(
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
