package unnamed;

public final class CommentViewModelFactory extends LambdaBase implements Function2 {
   public static final CommentViewModelFactory INSTANCE = new CommentViewModelFactory();

   public CommentViewModelFactory() {
      super(2);
   }

   public final CommentViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // RemoteApiFacade is looked up alongside the two repositories. Each cast matches a parameter
      // type, so reordering the constructor means reordering these lookups.
      return new CommentViewModel(
      	(CommentRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CommentRepository.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(RemoteApiFacade)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(RemoteApiFacade.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
