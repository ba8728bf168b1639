/*
 * Starts coroutines from a scope and switches context inside a suspending call. The launch and
 * produce builders merge the scope's context with the given one, choose a lazy or an eager
 * coroutine object from CoroutineStart.isLazy(), start it and return it at once. Their $default
 * forms fill omitted arguments from a bit mask. withCoroutineContext takes the caller's
 * Continuation and picks one of three start paths, depending on whether the merged context, or
 * only its interceptor, differs from the caller's.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineBuildersKt {
    /**
     * Bit 1 of i marks context as omitted and bit 2 marks start. For i = 3 both become
     * EmptyCoroutineContext and CoroutineStart.DEFAULT; for i = 2 only start is replaced.
     */
    public static Deferred launchCoroutine$default(CoroutineScope $receiver, CoroutineContext context, CoroutineStart start, Function2 function2, int i, Object obj) {
        CoroutineContext d = context;
        if ((i & 1) != 0) {
            d = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launchCoroutine($receiver, d, start, function2);
    }

    public static final Deferred launchCoroutine(CoroutineScope $receiver, CoroutineContext context, CoroutineStart start, Function2 function2) {
        CoroutineContext newContext = ContextHelper.newCoroutineContext($receiver, context);
        // Only the lazy object receives function2 at construction, while the eager one gets true
        // as its second argument.
        CoroutineJob coroutine = start.isLazy() ? new CoroutineHost(newContext, function2) : new CoroutineJob(newContext, true);
        // The coroutine is passed both as the block's receiver and as its completion.
        coroutine.start(start, coroutine, function2);
        return coroutine;
    }

    public static ChannelOptions produceCoroutine$default(CoroutineScope $receiver, CoroutineContext context, CoroutineStart start, Function2 function2, int i, Object obj) {
        CoroutineContext d = context;
        if ((i & 1) != 0) {
            d = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.produceCoroutine($receiver, d, start, function2);
    }

    public static final ChannelOptions produceCoroutine(CoroutineScope $receiver, CoroutineContext context, CoroutineStart start, Function2 function2) {
        CoroutineContext newContext = ContextHelper.newCoroutineContext($receiver, context);
        AbstractCoroutine coroutine = start.isLazy() ? new LazyStandaloneCoroutine(newContext, function2) : new StandaloneCoroutine(newContext, true);
        coroutine.start(start, coroutine, function2);
        return coroutine;
    }

    /**
     * Returns either the block's result or the suspended marker from CoroutineIntrinsics, which
     * the caller must treat as a suspension.
     */
    public static final Object withCoroutineContext(CoroutineContext context, Function2 function2, Continuation $completion) {
        CoroutineContext oldContext = $completion.getContext();
        CoroutineContext newContext = ContextHelper.combineContexts(oldContext, context);
        JobKt.ensureActive(newContext);
        Object result;
        // This is a reference comparison: the same object means the extra context changed nothing,
        // so the block starts undispatched in a scope coroutine.
        if (newContext == oldContext) {
            ScopeCoroutine coroutine = new ScopeCoroutine(newContext, $completion);
            result = Undispatched.startUndispatchedOrReturn(coroutine, coroutine, function2);
        } else {
            ContinuationInterceptor.Key key = ContinuationInterceptor.KEY;
            // The interceptors are compared by equality; if they are equal, the block can start
            // without being dispatched.
            if (Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                // Same interceptor: run undispatched with the new thread context.
                UndispatchedCoroutine coroutine = new UndispatchedCoroutine(newContext, $completion);
                CoroutineContext coroutineContext = coroutine.getContext();
                Object oldValue = ThreadContexts.updateThreadContext(coroutineContext, null);
                try {
                    result = Undispatched.startUndispatchedOrReturn(coroutine, coroutine, function2);
                } finally {
                    // Restoring in finally puts the thread context back even when the block
                    // throws.
                    ThreadContexts.restoreThreadContext(coroutineContext, oldValue);
                }
            } else {
                DispatchedCoroutine coroutine = new DispatchedCoroutine(newContext, $completion);
                Cancellable.startCancellable(function2, coroutine, coroutine, null, 4, null);
                // After a dispatched start the result may not be ready yet, so this can be the
                // suspended marker that is checked below.
                result = coroutine.getResult();
            }
        }
        Object it = CoroutineIntrinsics.getCoroutineSuspended();
        if (result == it) {
            CoroutineCallbacks.probeCoroutineSuspended($completion);
        }
        return result;
    }
}
