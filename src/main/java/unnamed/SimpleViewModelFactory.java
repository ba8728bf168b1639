package unnamed;

public final class SimpleViewModelFactory extends LambdaBase implements Function2 {
   public static final SimpleViewModelFactory INSTANCE = new SimpleViewModelFactory();

   public SimpleViewModelFactory() {
      super(2);
   }

   /**
    * Builds a SimpleViewModel with no dependencies; the scope and second argument are taken but
    * not otherwise used.
    */
   public final SimpleViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      return new SimpleViewModel();
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
