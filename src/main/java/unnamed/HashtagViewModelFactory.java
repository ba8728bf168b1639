package unnamed;

public final class HashtagViewModelFactory extends LambdaBase implements Function2 {
   public static final HashtagViewModelFactory INSTANCE = new HashtagViewModelFactory();

   public HashtagViewModelFactory() {
      super(2);
   }

   public final HashtagViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // RemoteApiFacade sits second, between the repository lookups, and this order must stay in
      // step with the constructor's parameters. Each lookup passes null for both extra arguments.
      return new HashtagViewModel(
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(RemoteApiFacade)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(RemoteApiFacade.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
