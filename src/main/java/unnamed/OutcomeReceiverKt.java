/*
 * Wraps the given continuation in a ContinuationOutcomeReceiver and returns it as an
 * OutcomeReceiver via OutcomeReceiverApiOutline.wrap.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverKt {
   public static final OutcomeReceiver asOutcomeReceiver(Continuation continuation) {
      return OutcomeReceiverApiOutline.wrap(new ContinuationOutcomeReceiver(continuation));
   }
}
