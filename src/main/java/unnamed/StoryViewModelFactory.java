package unnamed;

public final class StoryViewModelFactory extends LambdaBase implements Function2 {
   public static final StoryViewModelFactory INSTANCE = new StoryViewModelFactory();

   public StoryViewModelFactory() {
      super(2);
   }

   public final StoryViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // AnalyticsService comes first here, ahead of the category data and story repositories. The
      // order must track StoryViewModel's constructor.
      return new StoryViewModel(
      	(AnalyticsService)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(AnalyticsService.class), null, null), 
      	(CategoryDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CategoryDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null)
      );
   }

   /**
    * Forwards to create; wrong argument types throw ClassCastException.
    */
   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
