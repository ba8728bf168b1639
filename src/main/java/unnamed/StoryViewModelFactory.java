/*
 * Creates a StoryViewModel from an AnalyticsService, a CategoryDataRepository and a
 * StoryRepository resolved in the Koin scope given to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StoryViewModelFactory extends Lambda implements Function2 {
   public static final StoryViewModelFactory INSTANCE = new StoryViewModelFactory();

   public StoryViewModelFactory() {
      super(2);
   }

   public final StoryViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // The analytics service is resolved first; since arguments are evaluated left to right, a
      // missing analytics definition fails before either repository is looked up.
      return new StoryViewModel(
      	(AnalyticsService)scope.get(Reflection.getOrCreateKotlinClass(AnalyticsService.class), null, null), 
      	(CategoryDataRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   /**
    * Entry point for the definition; the casts fail with ClassCastException on wrong argument
    * types.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
