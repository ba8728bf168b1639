package unnamed;

import kotlin.coroutines.Continuation;

public abstract class CallbackUtils {
    // Reuses the dispatched continuation's cancellable wrapper when it can be reset, else creates a new one.
    public static final ql unwrapOrCreate(Continuation continuation) {
        if (!(continuation instanceof WG)) {
            return new ql(continuation, 1);
        }
        ql reusable = ((WG) continuation).p();
        if (reusable != null) {
            if (!reusable.L()) {
                reusable = null;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        return new ql(continuation, 2);
    }

    public static final void addListener(pl continuation, tH handle) {
        continuation.i(new wH(handle));
    }

}
