/*
 * Adds a suspending collectInto, which takes a no-argument block, to two inherited interfaces.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface FlowCollectorBridge extends Nw, ChannelCancel {
    Object collectInto(Function0 block, Continuation continuation);
}
