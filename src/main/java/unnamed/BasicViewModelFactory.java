/*
 * Supplies a fresh BasicViewModel each time this two-argument function is invoked with a scope and
 * parameters; the view model takes no constructor arguments, so nothing is resolved from the
 * scope.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class BasicViewModelFactory extends Lambda implements Function2 {
   public static final BasicViewModelFactory INSTANCE = new BasicViewModelFactory();

   public BasicViewModelFactory() {
      // Arity 2 matches the Scope and ParametersHolder arguments that invoke receives.
      super(2);
   }

   public final BasicViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      return new BasicViewModel();
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
