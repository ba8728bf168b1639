package unnamed;

public final class CollectionListViewModelFactory extends LambdaBase implements Function2 {
   /**
    * One shared instance; create keeps no state between calls.
    */
   public static final CollectionListViewModelFactory INSTANCE = new CollectionListViewModelFactory();

   public CollectionListViewModelFactory() {
      super(2);
   }

   public final CollectionListViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Uses the same three repositories as PostSearch and CategoryList. Each get call passes null
      // for both trailing arguments, and the calls run in the listed order.
      return new CollectionListViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
