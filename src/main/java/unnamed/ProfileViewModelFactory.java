package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ProfileViewModelFactory extends Lambda implements Function2 {
   public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();

   public ProfileViewModelFactory() {
      super(2);
   }

   public final ProfileViewModel create(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      // Each dependency is looked up from the scope by its Kotlin class, with null for both extra
      // arguments. Lookups run left to right, so one that throws stops construction.
      return new ProfileViewModel(
      	(UserDataRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(AnalyticsService)$this$viewModel.get(Reflection.getOrCreateKotlinClass(AnalyticsService.class), null, null)
      );
   }

   /**
    * Unchecked casts: a first argument that is not a Scope throws ClassCastException.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
