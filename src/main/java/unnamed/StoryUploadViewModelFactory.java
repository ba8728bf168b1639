package unnamed;

public final class StoryUploadViewModelFactory extends LambdaBase implements Function2 {
   public static final StoryUploadViewModelFactory INSTANCE = new StoryUploadViewModelFactory();

   public StoryUploadViewModelFactory() {
      super(2);
   }

   public final StoryUploadViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Makes six lookups: four repositories and both use-case objects, in constructor order. They
      // run left to right, so a lookup that throws means no StoryUploadViewModel is built.
      return new StoryUploadViewModel(
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(CategoryUseCases)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryUseCases.class), null, null), 
      	(UploadContentUseCases)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UploadContentUseCases.class), null, null)
      );
   }

   /**
    * Casts the untyped pair and forwards it; a wrong type throws ClassCastException.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
