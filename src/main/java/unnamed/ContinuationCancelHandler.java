/*
 * Child handle node that ties a CancellableChild to the job returned by job(). When invoked with a
 * cause, it passes that job to child.onParentCancelled, and childCancelled forwards a child's
 * failure to the same job.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationCancelHandler extends ChildHandlerNode implements ChildCancellationHandle {
   public final CancellableChild child;

   public ContinuationCancelHandler(CancellableChild child) {
      this.child = child;
   }

   @Override
   public boolean childCancelled(Throwable cause) {
      return this.job().childCancelled(cause);
   }

   @Override
   public ChannelOptions getParent() {
      return this.job();
   }

   @Override
   public Object invoke(Object cause) {
      this.invoke((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public void invoke(Throwable cause) {
      this.child.onParentCancelled(this.job());
   }
}
