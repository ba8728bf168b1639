/*
 * Creates a CategoryCollectionViewModel from three repositories looked up in the Koin scope passed
 * to invoke. invoke casts its untyped arguments and delegates to create, which null-checks both
 * and then resolves each dependency in argument order.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CategoryCollectionViewModelFactory extends Lambda implements Function2 {
   /**
    * One shared instance; the class keeps no fields of its own, so the same object can serve
    * repeated resolutions.
    */
   public static final CategoryCollectionViewModelFactory INSTANCE = new CategoryCollectionViewModelFactory();

   public CategoryCollectionViewModelFactory() {
      super(2);
   }

   public final CategoryCollectionViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Java evaluates the three lookups left to right, so if the CategoryDataRepository lookup
      // throws, the user and collection lookups are never made.
      return new CategoryCollectionViewModel(
      	(CategoryDataRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CollectionRepository)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
