package unnamed;

public final class ProfileEditViewModelFactory extends LambdaBase implements Function2 {
   public static final ProfileEditViewModelFactory INSTANCE = new ProfileEditViewModelFactory();

   public ProfileEditViewModelFactory() {
      super(2);
   }

   public final ProfileEditViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // The single dependency is the user data repository, looked up by Kotlin class with null for
      // both extra arguments.
      return new ProfileEditViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null)
      );
   }

   /**
    * Casts and delegates to create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
