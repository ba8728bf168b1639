package unnamed;

public final class StatelessViewModelFactory extends LambdaBase implements Function2 {
   public static final StatelessViewModelFactory INSTANCE = new StatelessViewModelFactory();

   public StatelessViewModelFactory() {
      super(2);
   }

   /**
    * Needs nothing from the scope. A fresh StatelessViewModel is returned on every call, never a
    * cached one.
    */
   public final StatelessViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      return new StatelessViewModel();
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
