/*
 * Builds a HashtagViewModel from four scope-resolved dependencies: UserDataRepository,
 * RemoteApiFacade, CategoryDataRepository and CollectionRepository. invoke is the Function2 entry
 * point; it casts both arguments and calls create.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class HashtagViewModelFactory extends Lambda implements Function2 {
   public static final HashtagViewModelFactory INSTANCE = new HashtagViewModelFactory();

   public HashtagViewModelFactory() {
      super(2);
   }

   public final HashtagViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Each get asks for the definition keyed by the Kotlin class from
      // Reflection.getOrCreateKotlinClass, with a null qualifier and null parameters; the
      // arguments are resolved in the order shown.
      return new HashtagViewModel(
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(RemoteApiFacade)scope.get(Reflection.getOrCreateKotlinClass(RemoteApiFacade.class), null, null), 
      	(CategoryDataRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
