/*
 * Returns a new SimpleViewModel whenever this two-argument function is invoked; the view model
 * takes no constructor arguments, so nothing is pulled from the scope.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SimpleViewModelFactory extends Lambda implements Function2 {
   /**
    * One shared factory object, while create allocates a fresh view model each time.
    */
   public static final SimpleViewModelFactory INSTANCE = new SimpleViewModelFactory();

   public SimpleViewModelFactory() {
      super(2);
   }

   public final SimpleViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      return new SimpleViewModel();
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
