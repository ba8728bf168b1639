/*
 * Builds a CollectionListViewModel from a UserDataRepository, a CategoryDataRepository and a
 * CollectionRepository taken from the Koin scope; invoke casts its arguments and delegates to
 * create.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CollectionListViewModelFactory extends Lambda implements Function2 {
   public static final CollectionListViewModelFactory INSTANCE = new CollectionListViewModelFactory();

   public CollectionListViewModelFactory() {
      super(2);
   }

   public final CollectionListViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // The lookups run in this order, which is also the constructor's parameter order; since the
      // three types differ, swapping two lines breaks the casts against the constructor's types at
      // compile time.
      return new CollectionListViewModel(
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
