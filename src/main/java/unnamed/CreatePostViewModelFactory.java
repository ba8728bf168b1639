/*
 * Creates a CreatePostViewModel from five scope lookups: a RemoteApiFacade, category and user data
 * repositories, CategoryUseCases and UploadContentUseCases. invoke casts its untyped arguments and
 * defers to create, which null-checks them before resolving.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CreatePostViewModelFactory extends Lambda implements Function2 {
   public static final CreatePostViewModelFactory INSTANCE = new CreatePostViewModelFactory();

   public CreatePostViewModelFactory() {
      super(2);
   }

   public final CreatePostViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // The five gets run left to right, so a failure resolving RemoteApiFacade prevents the later
      // lookups; each cast throws ClassCastException if a lookup returns an object of another
      // type.
      return new CreatePostViewModel(
      	(RemoteApiFacade)scope.get(Reflection.getOrCreateKotlinClass(RemoteApiFacade.class), null, null), 
      	(CategoryDataRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryUseCases)scope.get(Reflection.getOrCreateKotlinClass(CategoryUseCases.class), null, null), 
      	(UploadContentUseCases)scope.get(Reflection.getOrCreateKotlinClass(UploadContentUseCases.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
