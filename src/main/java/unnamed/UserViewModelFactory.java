/*
 * Creates a UserViewModel from a UserDataRepository and a StoryRepository looked up in the Koin
 * scope passed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserViewModelFactory extends Lambda implements Function2 {
   public static final UserViewModelFactory INSTANCE = new UserViewModelFactory();

   public UserViewModelFactory() {
      super(2);
   }

   public final UserViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // The user repository is resolved before the story repository; if its lookup throws, the
      // story lookup never happens.
      return new UserViewModel(
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   /**
    * Narrows the untyped arguments to Scope and ParametersHolder and calls create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
