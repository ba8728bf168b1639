package unnamed;

public final class CategoryListViewModelFactory extends LambdaBase implements Function2 {
   public static final CategoryListViewModelFactory INSTANCE = new CategoryListViewModelFactory();

   public CategoryListViewModelFactory() {
      super(2);
   }

   public final CategoryListViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // The order follows the constructor: user data, category data, then collection repository.
      // Each cast gives the value its parameter type.
      return new CategoryListViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   /**
    * Forwards to create after casting; wrong argument types throw ClassCastException.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
