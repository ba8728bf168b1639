package unnamed;

public final class PostSettingsViewModelFactory extends LambdaBase implements Function2 {
   public static final PostSettingsViewModelFactory INSTANCE = new PostSettingsViewModelFactory();

   public PostSettingsViewModelFactory() {
      super(2);
   }

   public final PostSettingsViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Needs only the user data repository, fetched by Kotlin class with null for both trailing
      // arguments.
      return new PostSettingsViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null)
      );
   }

   /**
    * Casts and forwards to create.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
