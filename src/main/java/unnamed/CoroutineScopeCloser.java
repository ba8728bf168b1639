/*
 * Coroutine scope over a given context that can be closed like a resource: close cancels the job
 * in that context, so coroutines started in the scope are cancelled when a try-with-resources
 * block exits.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

public final class CoroutineScopeCloser implements AutoCloseable, CoroutineScope {
    public final CoroutineContext coroutineContext;

    public CoroutineScopeCloser(CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext,"coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public void close() {
        JobKt.cancel(getCoroutineContext(), null, 1, null);
    }
}
