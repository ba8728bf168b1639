package unnamed;

public final class BasicViewModelFactory extends LambdaBase implements Function2 {
   public static final BasicViewModelFactory INSTANCE = new BasicViewModelFactory();

   public BasicViewModelFactory() {
      super(2);
   }

   /**
    * Takes no dependencies; the scope and second argument go unused beyond the two calls above.
    */
   public final BasicViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      return new BasicViewModel();
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
