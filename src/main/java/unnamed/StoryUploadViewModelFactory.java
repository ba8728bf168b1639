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

   public final StoryUploadViewModel create(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      // Makes six lookups: four repositories and both use-case objects, in constructor order. They
      // run left to right, so a lookup that throws means no StoryUploadViewModel is built.
      return new StoryUploadViewModel(
      	(CategoryDataRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(CategoryUseCases)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CategoryUseCases.class), null, null), 
      	(UploadContentUseCases)$this$viewModel.get(Reflection.getOrCreateKotlinClass(UploadContentUseCases.class), null, null)
      );
   }

   /**
    * Casts the untyped pair and forwards it; a wrong type throws ClassCastException.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
