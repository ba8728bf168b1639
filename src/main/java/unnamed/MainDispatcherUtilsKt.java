/*
 * Helpers for a main dispatcher that could not be created. invokeSafely builds the dispatcher from
 * a factory and sends any throwable to failWith, which rethrows it unchanged; hasFailure checks
 * whether a dispatcher's immediate form is the missing-dispatcher type.
 */
package unnamed;

import java.util.List;

import kotlin.KotlinNothingValueException;

public abstract class MainDispatcherUtilsKt {
    public static final MissingMainDispatcher failWith(Throwable th, String str) {
        if (th == null) {
            // With no cause, missingMainDispatcher throws the IllegalStateException; the following
            // throw is never reached.
            missingMainDispatcher();
            throw new KotlinNothingValueException();
        }
        // rethrow throws the original throwable as is, even a checked one, without wrapping it.
        throw rethrow(th);
    }

    /**
     * Bit 1 of the mask clears th and bit 2 clears str, standing in for the default null
     * arguments.
     */
    public static MissingMainDispatcher failWith$default(Throwable th, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            th = null;
        }
        if ((i & 2) != 0) {
            str = null;
        }
        return failWith(th, str);
    }

    public static final boolean hasFailure(MainDispatcher dispatcher) {
        return dispatcher.getImmediate() instanceof MissingMainDispatcher;
    }

    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final MainDispatcher invokeSafely(DispatcherFactory factory, List list) {
        try {
            return factory.createDispatcher(list);
        } catch (Throwable th) {
            return failWith(th, factory.getErrorHint());
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
