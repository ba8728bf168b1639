package unnamed;

public final class FollowViewModelFactory extends LambdaBase implements Function2 {
   public static final FollowViewModelFactory INSTANCE = new FollowViewModelFactory();

   public FollowViewModelFactory() {
      super(2);
   }

   public final FollowViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Three lookups by Kotlin class, in the constructor's parameter order. A lookup that throws
      // stops construction before a FollowViewModel exists.
      return new FollowViewModel(
      	(FollowService)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(FollowService.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   /**
    * Casts the untyped arguments to create's parameter types.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
