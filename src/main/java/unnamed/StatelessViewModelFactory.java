/*
 * Returns a new StatelessViewModel each time invoke is called; its constructor takes no arguments,
 * so the scope supplies nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StatelessViewModelFactory extends Lambda implements Function2 {
   public static final StatelessViewModelFactory INSTANCE = new StatelessViewModelFactory();

   public StatelessViewModelFactory() {
      super(2);
   }

   /**
    * Both arguments are still null-checked first, so a null scope throws here instead of yielding
    * a view model.
    */
   public final StatelessViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      return new StatelessViewModel();
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
