/*
 * Creates a CommentViewModel that gets a CommentRepository, a UserRepository2 and a
 * RemoteApiFacade from the scope passed to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CommentViewModelFactory extends Lambda implements Function2 {
   public static final CommentViewModelFactory INSTANCE = new CommentViewModelFactory();

   public CommentViewModelFactory() {
      super(2);
   }

   public final CommentViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // All three come from unqualified definitions; if the scope held a type under several
      // qualifiers, this call would still ask only for the one without a qualifier.
      return new CommentViewModel(
      	(CommentRepository)scope.get(Reflection.getOrCreateKotlinClass(CommentRepository.class), null, null), 
      	(UserRepository2)scope.get(Reflection.getOrCreateKotlinClass(UserRepository2.class), null, null), 
      	(RemoteApiFacade)scope.get(Reflection.getOrCreateKotlinClass(RemoteApiFacade.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
