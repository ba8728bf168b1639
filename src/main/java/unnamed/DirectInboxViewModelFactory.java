package unnamed;

public final class DirectInboxViewModelFactory extends LambdaBase implements Function2 {
   public static final DirectInboxViewModelFactory INSTANCE = new DirectInboxViewModelFactory();

   public DirectInboxViewModelFactory() {
      super(2);
   }

   public final DirectInboxViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // Takes the same seven dependencies as ChatViewModelFactory, in the same order, without the
      // trailing flag and mask. Lookups run left to right, and one that throws prevents
      // construction.
      return new DirectInboxViewModel(
      	(ChatRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(ChatRepository.class), null, null), 
      	(MessageService)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(MessageService.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(ThreadService)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(ThreadService.class), null, null), 
      	(DirectSocketManager)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(DirectSocketManager.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
