package unnamed;

public final class StartupViewModelFactory extends LambdaBase implements Function2 {
   public static final StartupViewModelFactory INSTANCE = new StartupViewModelFactory();

   /**
    * The 2 passed up matches the two arguments invoke accepts.
    */
   public StartupViewModelFactory() {
      super(2);
   }

   public final StartupViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // UserRepository and UserDataRepository are separate lookups. All five calls run left to
      // right before the constructor, so one that throws aborts the whole creation.
      return new StartupViewModel(
      	(UserRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserRepository.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CategoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
