/*
 * Builds a DirectInboxViewModel from the same seven collaborators ChatViewModelFactory resolves,
 * in the same order: ChatRepository, MessageService, UserDataRepository, StoryRepository,
 * CollectionRepository, ThreadService and DirectSocketManager. invoke casts its arguments and
 * forwards to create.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DirectInboxViewModelFactory extends Lambda implements Function2 {
   /**
    * One reusable instance; create allocates a new view model on every call.
    */
   public static final DirectInboxViewModelFactory INSTANCE = new DirectInboxViewModelFactory();

   public DirectInboxViewModelFactory() {
      super(2);
   }

   public final DirectInboxViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // Unlike the chat factory, no trailing flag, mask or null follows the seven lookups, so this
      // calls the seven-parameter constructor directly.
      return new DirectInboxViewModel(
      	(ChatRepository)scope.get(Reflection.getOrCreateKotlinClass(ChatRepository.class), null, null), 
      	(MessageService)scope.get(Reflection.getOrCreateKotlinClass(MessageService.class), null, null), 
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(ThreadService)scope.get(Reflection.getOrCreateKotlinClass(ThreadService.class), null, null), 
      	(DirectSocketManager)scope.get(Reflection.getOrCreateKotlinClass(DirectSocketManager.class), null, null)
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
