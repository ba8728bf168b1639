/*
 * Flow collector that ignores every value and returns at once; the shared INSTANCE serves any
 * collection that needs no result.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpEmitter implements FlowCollector {
    public static final NoOpEmitter INSTANCE = new NoOpEmitter();

    public NoOpEmitter() {
    }

    @Override
    public Object emit(Object model, Continuation $completion) {
        return Unit.INSTANCE;
    }
}
