/*
 * Creates a ChatViewModel from seven collaborators resolved in the Koin scope plus three trailing
 * arguments: false, 128 and null. invoke casts its two arguments and forwards to create, which
 * null-checks them and then runs the lookups left to right.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ChatViewModelFactory extends Lambda implements Function2 {
   /**
    * Shared instance used as the definition function; it holds no per-call state.
    */
   public static final ChatViewModelFactory INSTANCE = new ChatViewModelFactory();

   public ChatViewModelFactory() {
      super(2);
   }

   /**
    * The mask 128 is 1 shl 7, the bit for the eighth constructor argument, so the false in that
    * slot is ignored in favour of the constructor's own default; the trailing null fills the
    * marker slot that Kotlin default-argument constructors take.
    */
   public final ChatViewModel create(Scope scope, ParametersHolder params) {
      Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
      Intrinsics.checkNotNullParameter(params, "it");
      // mask 128 leaves the last flag at its default value
      return new ChatViewModel(
      	(ChatRepository)scope.get(Reflection.getOrCreateKotlinClass(ChatRepository.class), null, null), 
      	(MessageService)scope.get(Reflection.getOrCreateKotlinClass(MessageService.class), null, null), 
      	(UserDataRepository)scope.get(Reflection.getOrCreateKotlinClass(UserDataRepository.class), null, null), 
      	(StoryRepository)scope.get(Reflection.getOrCreateKotlinClass(StoryRepository.class), null, null), 
      	(CollectionRepository)scope.get(Reflection.getOrCreateKotlinClass(CollectionRepository.class), null, null), 
      	(ThreadService)scope.get(Reflection.getOrCreateKotlinClass(ThreadService.class), null, null), 
      	(DirectSocketManager)scope.get(Reflection.getOrCreateKotlinClass(DirectSocketManager.class), null, null),
      	false, 128, null
      );
   }

   @Override
   public Object invoke(Object o, Object o1) {
      return create((Scope)o, (ParametersHolder)o1);
   }
}
