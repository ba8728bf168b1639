/*
 * Builds an AuthViewModel as a two-argument Koin definition: invoke receives the resolving scope
 * and a parameter holder, and create pulls a UserDataRepository out of that scope.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AuthViewModelFactory extends Lambda implements Function2 {
   public static final AuthViewModelFactory INSTANCE = new AuthViewModelFactory();

   public AuthViewModelFactory() {
      super(2);
   }

   public final AuthViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // The repository is looked up by its Kotlin class with no qualifier and no parameters, so
      // the unqualified UserDataRepository definition in the scope is the one used.
      return new AuthViewModel(
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
