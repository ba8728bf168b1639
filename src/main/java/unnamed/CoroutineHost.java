/*
 * Coroutine job that builds its scope from the block, with itself as both receiver and completion,
 * when it is constructed. It hands that scope to CoroutineLauncher.launch only when launchScope
 * runs.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CoroutineHost extends CoroutineJob {

   public final Continuation scope;

   @Override
   public void launchScope() {
      CoroutineLauncher.launch(this.scope, this);
   }

   public CoroutineHost(CoroutineContext context, Function2 block) {
      super(context, false);
      this.scope = IntrinsicsKt.createCoroutine(block, this, this);
   }
}
