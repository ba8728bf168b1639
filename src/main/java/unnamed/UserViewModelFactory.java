package unnamed;

public final class UserViewModelFactory extends LambdaBase implements Function2 {
   public static final UserViewModelFactory INSTANCE = new UserViewModelFactory();

   public UserViewModelFactory() {
      super(2);
   }

   public final UserViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Only two lookups are made, the user data and story repositories. A new UserViewModel is
      // built on each call.
      return new UserViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   /**
    * Casts both arguments and delegates to create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
