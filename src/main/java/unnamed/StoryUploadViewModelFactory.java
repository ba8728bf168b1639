/*
 * Builds a StoryUploadViewModel from six scope-resolved dependencies: CategoryDataRepository,
 * UserDataRepository, StoryRepository, CollectionRepository, CategoryUseCases and
 * UploadContentUseCases. invoke casts its untyped arguments to Scope and ParametersHolder and
 * calls create.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StoryUploadViewModelFactory extends Lambda implements Function2 {
   public static final StoryUploadViewModelFactory INSTANCE = new StoryUploadViewModelFactory();

   public StoryUploadViewModelFactory() {
      super(2);
   }

   public final StoryUploadViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Only the chat and inbox factories pass more arguments than this one; the six gets run in
      // the order shown, and each cast must match the constructor parameter at that position.
      return new StoryUploadViewModel(
      	(CategoryDataRepository)scope.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(CategoryUseCases)scope.get(Reflection.getOrCreateKotlinClass(CategoryUseCases.class), null, null), 
      	(UploadContentUseCases)scope.get(Reflection.getOrCreateKotlinClass(UploadContentUseCases.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
