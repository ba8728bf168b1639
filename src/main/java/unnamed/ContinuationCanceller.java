/*
 * A cancellation callback for a cancellable continuation. Invoking it with a cause runs
 * onCancelled, which feeds this node's state to the continuation's tryResume and passes the result
 * to completeResume; the cause itself is not used.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationCanceller extends CancellationNode {
    public final CancellableContinuationImpl2 continuation;

    public ContinuationCanceller(CancellableContinuationImpl2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object cause) {
        this.onCancelled((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancelled(Throwable cause) {
        CancellableContinuationImpl2 continuation = this.continuation;
        continuation.completeResume(continuation.tryResume(this.getState()));
    }
}
