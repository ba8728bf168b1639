package unnamed;

public final class UserStoryViewModelFactory extends LambdaBase implements Function2 {
   public static final UserStoryViewModelFactory INSTANCE = new UserStoryViewModelFactory();

   public UserStoryViewModelFactory() {
      super(2);
   }

   public final UserStoryViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Makes the same two lookups as UserViewModelFactory, user data then story repository, in
      // the constructor's order.
      return new UserStoryViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   /**
    * Casts the untyped arguments and forwards them to create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
