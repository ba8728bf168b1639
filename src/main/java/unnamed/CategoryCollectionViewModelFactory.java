package unnamed;

public final class CategoryCollectionViewModelFactory extends LambdaBase implements Function2 {
   /**
    * One shared instance; create holds no state and returns a new view model per call.
    */
   public static final CategoryCollectionViewModelFactory INSTANCE = new CategoryCollectionViewModelFactory();

   public CategoryCollectionViewModelFactory() {
      super(2);
   }

   public final CategoryCollectionViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Looks up category data first, then the user data and collection repositories. Each value
      // is cast to its parameter type before the constructor runs.
      return new CategoryCollectionViewModel(
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
