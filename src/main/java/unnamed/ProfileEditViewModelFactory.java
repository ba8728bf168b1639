/*
 * Supplies a ProfileEditViewModel built from one UserDataRepository resolved in the Koin scope
 * handed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProfileEditViewModelFactory extends Lambda implements Function2 {
   /**
    * Shared instance with no fields of its own; each create call returns a new view model.
    */
   public static final ProfileEditViewModelFactory INSTANCE = new ProfileEditViewModelFactory();

   public ProfileEditViewModelFactory() {
      super(2);
   }

   public final ProfileEditViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Asks for UserDataRepository, not UserRepository2 as the post settings factory does; the
      // two names are separate lookup keys.
      return new ProfileEditViewModel(
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
