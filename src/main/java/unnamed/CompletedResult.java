/*
 * Holds a finished continuation: its result plus an optional cancel handler, cancellation
 * callback, idempotent-resume token and cancellation cause, all in final fields. copy builds a new
 * instance from all five values, and copyDefaults lets a caller pass only some of them and fills
 * in the rest from an existing record. cancel passes the handler and the callback, each one only
 * when it is non-null, to the given continuation together with the cause. equals, hashCode and
 * toString all cover the same five fields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedResult {
    public final CancelHandler cancelHandler;
    public final Throwable cancelCause;
    public final Function1 onCancellation;
    public final Object result;
    public final Object idempotentResume;

    public CompletedResult(Object obj, CancelHandler cancelHandler, Function1 function1, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = cancelHandler;
        this.onCancellation = function1;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }

    // Each set bit in mask keeps the matching value of the source instead of the given one
    public static CompletedResult copyDefaults(CompletedResult completedResult, Object obj, CancelHandler cancelHandler, Function1 function1, Object obj2, Throwable th, int mask, Object obj3) {
        // Example: mask 17 (bits 1 and 16) takes result and cancelCause from completedResult and
        // the other three values from the arguments.
        if ((mask & 1) != 0) {
            obj = completedResult.result;
        }
        if ((mask & 2) != 0) {
            cancelHandler = completedResult.cancelHandler;
        }
        CancelHandler cancelHandler2 = cancelHandler;
        if ((mask & 4) != 0) {
            function1 = completedResult.onCancellation;
        }
        Function1 function12 = function1;
        if ((mask & 8) != 0) {
            obj2 = completedResult.idempotentResume;
        }
        Object obj4 = obj2;
        if ((mask & 16) != 0) {
            th = completedResult.cancelCause;
        }
        return completedResult.copy(obj, cancelHandler2, function12, obj4, th);
    }

    public final CompletedResult copy(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause) {
        return new CompletedResult(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    /**
     * A record built without a cause reports false here.
     */
    public final boolean hasCancelCause() {
        return this.cancelCause != null;
    }

    public final void cancel(CancellableContinuationImpl cont, Throwable cause) {
        // The handler is forwarded before the callback; when both are null the call does nothing.
        CancelHandler cancelHandler = this.cancelHandler;
        if (cancelHandler != null) {
            cont.p(cancelHandler, cause);
        }
        final Function1 function1 = this.onCancellation;
        if (function1 != null) {
            cont.q(function1, cause);
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedResult)) {
            return false;
        }
        CompletedResult completedResult = (CompletedResult) other;
        if (!Intrinsics.areEqual(this.result, completedResult.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, completedResult.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, completedResult.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, completedResult.idempotentResume)) {
            return false;
        }
        return Intrinsics.areEqual(this.cancelCause, completedResult.cancelCause);
    }

    public int hashCode() {
        Object obj = this.result;
        // Folds the five fields with multiplier 31 in the order equals checks them, counting null
        // as 0, so records that are equal always hash alike.
        int iHashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int iHashCode2 = (iHashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Function1 function1 = this.onCancellation;
        int iHashCode3 = (iHashCode2 + (function1 == null ? 0 : function1.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int iHashCode4 = (iHashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return iHashCode4 + (th != null ? th.hashCode() : 0);
    }

    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public CompletedResult(Object obj, CancelHandler cancelHandler, Function1 function1, Object obj2, Throwable th, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 2, 4, 8 and 16 of mask set cancelHandler, onCancellation, idempotentResume and
        // cancelCause to null. Bit 1 is never read, so result is always kept as passed. Example:
        // mask 6 keeps result, idempotentResume and cancelCause but clears the handler and the
        // callback.
        this(obj, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : function1, (mask & 8) == 0 ? obj2 : null, (mask & 16) != 0 ? null : th);
    }
}
