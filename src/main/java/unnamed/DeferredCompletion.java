/*
 * Completable result node that a caller finishes either with a value or with an exception and that
 * others can await. It is created attached to a parent job, and every completion path goes through
 * completeWith on the base node.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DeferredCompletion extends TreeNode implements CompletableResult {
    public DeferredCompletion(ParentJob parent) {
        // The base class receives true at construction.
        super(true);
        this.attachParent(parent);
    }

    @Override
    public boolean completesOnCancel() {
        return true;
    }

    @Override
    public boolean tryResumeWithException(Throwable th) {
        // A failure is stored by wrapping the throwable in a CompletedExceptionally marker and
        // completing with it, the same way tryResume completes with a plain value.
        return this.completeWith(new CompletedExceptionally(th, false, 2, null));
    }

    @Override
    public Object awaitResult(Continuation continuation) {
        Object result = this.awaitCompletion(continuation);
        CoroutineIntrinsics.markSuspended();
        return result;
    }

    @Override
    public Object getResult() {
        return this.getCompletedValue();
    }

    @Override
    public boolean tryResume(Object v) {
        return this.completeWith(v);
    }
}
