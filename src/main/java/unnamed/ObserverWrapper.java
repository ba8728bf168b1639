/*
 * Adapts a Function1 to an Observer: each onChanged value goes to the function, and equality
 * follows the wrapped function.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    public ObserverWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return (Function) this.function;
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter and has an equal delegate.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof Observer) && (other instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    /**
     * Hashes the delegate, so equal wrappers share a hash code.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
