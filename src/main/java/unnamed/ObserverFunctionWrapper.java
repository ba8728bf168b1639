/*
 * Adapts a Kotlin one-argument function into a LiveData Observer and forwards each onChanged value
 * to that function. The function is also exposed as the function delegate. equals and hashCode
 * both go by that delegate, so two wrappers around the same function compare equal and hash alike.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ObserverFunctionWrapper implements Observer, FunctionAdapter {
    public final Lambda function;

    public ObserverFunctionWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        // The cast fails unless the given function is also a Lambda.
        this.function = (Lambda) function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is both an Observer and a FunctionAdapter qualifies, not only this
        // class; the delegates alone decide equality.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(this.function, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes by the function alone, in step with equals.
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object it) {
        ((Function1) this.function).invoke(it);
    }
}
