package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DirectInboxViewModelFactory extends Lambda implements Function2 {
   public static final DirectInboxViewModelFactory INSTANCE = new DirectInboxViewModelFactory();

   public DirectInboxViewModelFactory() {
      super(2);
   }

   public final DirectInboxViewModel create(Scope $this$viewModel, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
      Intrinsics.checkNotNullParameter(it, "it");
      // Takes the same seven dependencies as ChatViewModelFactory, in the same order, without the
      // trailing flag and mask. Lookups run left to right, and one that throws prevents
      // construction.
      return new DirectInboxViewModel(
      	(ChatRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(ChatRepository.class), null, null), 
      	(MessageService)$this$viewModel.get(Reflection.getOrCreateKotlinClass(MessageService.class), null, null), 
      	(UserDataRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)$this$viewModel.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(ThreadService)$this$viewModel.get(Reflection.getOrCreateKotlinClass(ThreadService.class), null, null), 
      	(DirectSocketManager)$this$viewModel.get(Reflection.getOrCreateKotlinClass(DirectSocketManager.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
