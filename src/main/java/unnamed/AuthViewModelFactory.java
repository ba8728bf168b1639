package unnamed;

public final class AuthViewModelFactory extends LambdaBase implements Function2 {
   public static final AuthViewModelFactory INSTANCE = new AuthViewModelFactory();

   public AuthViewModelFactory() {
      super(2);
   }

   public final AuthViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Only the user data repository is needed. A fresh AuthViewModel is returned on every call.
      return new AuthViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null)
      );
   }

   /**
    * Unchecked casts, then delegation.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
