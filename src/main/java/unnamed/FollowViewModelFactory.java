/*
 * Creates a FollowViewModel from a FollowService, a UserDataRepository and a StoryRepository
 * looked up in the Koin scope that invoke receives.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FollowViewModelFactory extends Lambda implements Function2 {
   public static final FollowViewModelFactory INSTANCE = new FollowViewModelFactory();

   public FollowViewModelFactory() {
      super(2);
   }

   public final FollowViewModel create(Scope scope, ParametersHolder params) {
      // The null check throws before any lookup when scope is null, and its message names the
      // parameter $this$viewModel.
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // The lookups use no qualifier or parameters, and Java evaluates them left to right before
      // the constructor runs.
      return new FollowViewModel(
      	(FollowService)scope.get(Reflection.getOrCreateKotlinClass(FollowService.class), null, null), 
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
