/*
 * Creates a StartupViewModel from five scope lookups: UserRepository, UserRepository2,
 * CollectionRepository2, StoryRepository and CategoryRepository. invoke casts its two arguments to
 * Scope and ParametersHolder and delegates to create.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StartupViewModelFactory extends Lambda implements Function2 {
   public static final StartupViewModelFactory INSTANCE = new StartupViewModelFactory();

   public StartupViewModelFactory() {
      super(2);
   }

   public final StartupViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // UserRepository and UserRepository2 are requested as separate keys, so the scope must
      // define both; the lookups run left to right and the first failure stops the rest.
      return new StartupViewModel(
      	(UserRepository)scope.get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null), 
      	(UserRepository2)scope.get(Reflection.getOrCreateKotlinClass(UserRepository2.class), null, null), 
      	(CollectionRepository2)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository2.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CategoryRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
