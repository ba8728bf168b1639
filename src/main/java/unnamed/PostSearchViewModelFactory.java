/*
 * Creates a PostSearchViewModel from UserRepository2, CategoryRepository2 and
 * CollectionRepository2 resolved in the Koin scope passed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PostSearchViewModelFactory extends Lambda implements Function2 {
   public static final PostSearchViewModelFactory INSTANCE = new PostSearchViewModelFactory();

   public PostSearchViewModelFactory() {
      super(2);
   }

   public final PostSearchViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // These are the types ending in 2, not UserDataRepository or CategoryDataRepository, so this
      // view model draws on different definitions than the list and profile factories.
      return new PostSearchViewModel(
      	(UserRepository2)scope.get(Reflection.getOrCreateKotlinClass(UserRepository2.class), null, null), 
      	(CategoryRepository2)scope.get(Reflection.getOrCreateKotlinClass(CategoryRepository2.class), null, null),
      	(CollectionRepository2)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository2.class), null, null)
      );
   }

   /**
    * Casts the raw Function2 arguments; a wrong type fails with ClassCastException before create
    * runs.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
