/*
 * Creates a UserStoryViewModel from a UserDataRepository and a StoryRepository resolved in the
 * scope passed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserStoryViewModelFactory extends Lambda implements Function2 {
   /**
    * Shared instance; create builds a new view model on each call.
    */
   public static final UserStoryViewModelFactory INSTANCE = new UserStoryViewModelFactory();

   public UserStoryViewModelFactory() {
      super(2);
   }

   public final UserStoryViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Same two lookups, in the same order, as UserViewModelFactory; each is unqualified and
      // takes no parameters.
      return new UserStoryViewModel(
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   /**
    * Casts the two Function2 arguments and delegates to create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
