/*
 * Supplies a PostSettingsViewModel built around a single UserRepository2 taken from the scope
 * passed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PostSettingsViewModelFactory extends Lambda implements Function2 {
   public static final PostSettingsViewModelFactory INSTANCE = new PostSettingsViewModelFactory();

   public PostSettingsViewModelFactory() {
      // Arity 2 records that invoke takes a scope and a parameter holder.
      super(2);
   }

   public final PostSettingsViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Only UserRepository2 is requested, so this factory needs that one definition in the scope
      // and no others.
      return new PostSettingsViewModel(
      	(UserRepository2)scope.get(Reflection.getOrCreateKotlinClass(UserRepository2.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
