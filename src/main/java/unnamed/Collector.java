/*
 * A single-method contract that collects into a FlowCollector, suspending through the
 * Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Collector {
    Object collect(FlowCollector flowCollector, Continuation continuation);
}
