package unnamed;

public final class CategoryViewModelFactory extends LambdaBase implements Function2 {
   public static final CategoryViewModelFactory INSTANCE = new CategoryViewModelFactory();

   public CategoryViewModelFactory() {
      super(2);
   }

   public final CategoryViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // CategoryUseCases is looked up last, after the three repositories. Lookups run left to
      // right, so one that throws stops construction.
      return new CategoryViewModel(
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryUseCases)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryUseCases.class), null, null)
      );
   }

   /**
    * The parameters are named o1 and o2 here, but the behaviour matches the other factories'
    * invoke.
    */
   @Override
   public Object invoke(Object o1, Object o2) {
      return create((ViewModelScope)o1, (rw0)o2);
   }
}
