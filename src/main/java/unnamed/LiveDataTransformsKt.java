/*
 * Derives a MediatorData from a source by passing each source value through a transform.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class LiveDataTransformsKt {
    public static final androidx.lifecycle.o map(androidx.lifecycle.o source, final Function1 transform) {
        MediatorData mediator;
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // When source.i() returns true, the result starts with the transform of source.f() instead
        // of waiting for a change.
        if (source.i()) {
            Object initialValue = source.f();
            mediator = new MediatorData(transform.invoke(initialValue));
        } else {
            mediator = new MediatorData();
        }
        final MediatorData result = mediator;
        // Each value the source delivers is transformed and then stored on the result with
        // setValue.
        result.addSource(source, new ObserverWrapper(new Function1() {
            @Override
            public Object invoke(Object value) {
                result.setValue(transform.invoke(value));
                return Unit.INSTANCE;
            }
        }));
        return result;
    }
}
