package unnamed;

public final class ProfileViewModelFactory extends LambdaBase implements Function2 {
   public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();

   public ProfileViewModelFactory() {
      super(2);
   }

   public final ProfileViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Each dependency is looked up from the scope by its Kotlin class, with null for both extra
      // arguments. Lookups run left to right, so one that throws stops construction.
      return new ProfileViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(AnalyticsService)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(AnalyticsService.class), null, null)
      );
   }

   /**
    * Unchecked casts: a first argument that is not a ViewModelScope throws ClassCastException.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
