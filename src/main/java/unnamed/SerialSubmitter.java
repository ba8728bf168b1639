/*
 * Keeps at most one submission in flight for a callback-style action. The action receives the
 * value and a completion function that it must invoke. Invoking it releases the running flag and
 * submits the waiting value, if there is one.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Runs one submission at a time; a value submitted while busy is kept (replacing any earlier one)
// and submitted once the running one completes.
public final class SerialSubmitter {
   public final Function2 submitAction;
   public   boolean running;
   /**
    * A separate flag lets null be queued as a real pending value.
    */
   public   boolean hasPending;
   public  Object pending;

   public SerialSubmitter( Function2 submit) {
      Intrinsics.checkNotNullParameter(submit, "submit");
      this.submitAction = submit;
   }

   /**
    * Static accessors let the completion callback read and write this instance's state.
    */
   public static  final  boolean getHasPending( SerialSubmitter $this) {
      return $this.hasPending;
   }

   public static  final Object getPending( SerialSubmitter $this) {
      return $this.pending;
   }

   public static  final void setHasPending( SerialSubmitter $this,  boolean hasPending) {
      $this.hasPending = hasPending;
   }

   public static  final void setPending( SerialSubmitter $this,  Object pending) {
      $this.pending = pending;
   }

   public static  final void setRunning( SerialSubmitter $this,  boolean running) {
      $this.running = running;
   }

   public  final void submit( Object value) {
      if (this.running) {
         // Later values overwrite earlier ones, so submitting a, then b, then c while a runs sends
         // only c next.
         this.pending = value;
         this.hasPending = true;
      } else {
         this.running = true;
         this.submitAction.invoke(value, new Function0() {
            @Override
            public final Object invoke() {
               // Running is cleared before the resubmit, so the nested submit call starts
               // immediately instead of queuing again.
               SerialSubmitter.setRunning(SerialSubmitter.this, false);
               if (SerialSubmitter.getHasPending(SerialSubmitter.this)) {
                  Object next = SerialSubmitter.getPending(SerialSubmitter.this);
                  // Pending state is cleared before resubmitting. If the action completes
                  // synchronously, this chain recurses through submit.
                  SerialSubmitter.setPending(SerialSubmitter.this, null);
                  SerialSubmitter.setHasPending(SerialSubmitter.this, false);
                  SerialSubmitter.this.submit(next);
               }

               return Unit.INSTANCE;
            }
         });
      }
   }
}
