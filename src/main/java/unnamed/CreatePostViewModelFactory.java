package unnamed;

public final class CreatePostViewModelFactory extends LambdaBase implements Function2 {
   public static final CreatePostViewModelFactory INSTANCE = new CreatePostViewModelFactory();

   public CreatePostViewModelFactory() {
      super(2);
   }

   public final CreatePostViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Makes five lookups: the remote facade, two repositories and two use-case objects, passed
      // in constructor order. A lookup that throws aborts creation before a CreatePostViewModel
      // exists.
      return new CreatePostViewModel(
      	(RemoteApiFacade)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(RemoteApiFacade.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(CategoryUseCases)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryUseCases.class), null, null), 
      	(UploadContentUseCases)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UploadContentUseCases.class), null, null)
      );
   }

   /**
    * Casts the untyped pair to create's parameter types.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
