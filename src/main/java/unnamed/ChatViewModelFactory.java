package unnamed;

public final class ChatViewModelFactory extends LambdaBase implements Function2 {
   public static final ChatViewModelFactory INSTANCE = new ChatViewModelFactory();

   public ChatViewModelFactory() {
      super(2);
   }

   /**
    * Makes the same seven lookups as DirectInboxViewModelFactory, then passes false, 128 and null.
    * 128 is 1 << 7, the bit for the eighth parameter, so the seven looked-up values are used as
    * passed.
    */
   public final ChatViewModel create(ViewModelScope $this$viewModel, rw0 it) {
      Intrinsics.g($this$viewModel, "$this$viewModel");
      Intrinsics.g(it, "it");
      // mask 128 leaves the last flag at its default value
      return new ChatViewModel(
      	(ChatRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(ChatRepository.class), null, null), 
      	(MessageService)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(MessageService.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(ThreadService)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(ThreadService.class), null, null), 
      	(DirectSocketManager)$this$viewModel.get(ClassReflection.getOrCreateKotlinClass(DirectSocketManager.class), null, null),
      	false, 128, null
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((ViewModelScope)o, (rw0)o1);
   }
}
