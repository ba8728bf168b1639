package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PostSearchViewModelFactory extends Lambda implements Function2 {
   public static final PostSearchViewModelFactory INSTANCE = new PostSearchViewModelFactory();

   public PostSearchViewModelFactory() {
      super(2);
   }

   public final PostSearchViewModel create(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      // Looks up the user data, category data and collection repositories in that order. A lookup
      // that throws means no PostSearchViewModel is built.
      return new PostSearchViewModel(
      	(UserDataRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null),
      	(CollectionRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   /**
    * Bridges the untyped two-argument invoke to create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
