package unnamed;

public final class PostSearchViewModelFactory extends LambdaBase implements Function2 {
   public static final PostSearchViewModelFactory INSTANCE = new PostSearchViewModelFactory();

   public PostSearchViewModelFactory() {
      super(2);
   }

   public final PostSearchViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Looks up the user data, category data and collection repositories in that order. A lookup
      // that throws means no PostSearchViewModel is built.
      return new PostSearchViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null),
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   /**
    * Bridges the untyped two-argument invoke to create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
