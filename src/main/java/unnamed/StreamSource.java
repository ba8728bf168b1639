/*
 * Suspending contract with three operations: collecting from a ByteInput, taking a snapshot, and
 * emitting a transformed value into a ByteSink.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface StreamSource {
   Object collectFrom(ByteInput source, Continuation continuation);

   Object snapshot();

   Object transformEmit(Object value, ByteSink sink, Continuation continuation);
}
