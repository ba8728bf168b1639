/*
 * Builds a ProfileViewModel from five collaborators resolved in the Koin scope:
 * UserDataRepository, CategoryDataRepository, CollectionRepository, StoryRepository and an
 * AnalyticsService. invoke narrows its arguments and calls create, which null-checks them before
 * resolving anything.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProfileViewModelFactory extends Lambda implements Function2 {
   public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();

   public ProfileViewModelFactory() {
      super(2);
   }

   public final ProfileViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // The gets run in the listed order, matching the constructor's parameters; the first lookup
      // that throws stops the rest, so the constructor is only reached once all five have
      // resolved.
      return new ProfileViewModel(
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(AnalyticsService)scope.get(Reflection.getOrCreateKotlinClass(AnalyticsService.class), null, null)
      );
   }

   /**
    * Unchecked casts: a first argument that is not a Scope throws ClassCastException.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
