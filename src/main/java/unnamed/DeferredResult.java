package unnamed;

/**
 * A {@link DeferredResult} is a {@link ChannelOptions} with a result.
 */
public interface DeferredResult extends ChannelOptions {

    /**
     * Gets the result value of this deferred.
     */
    public Object getValue();

    /**
     * Gets the error as a {@link Throwable} of the deferred if any.
     */
    public Throwable getError();

    /**
     * Awaits the completion of this deferred value and returns the completion value.
     */
    public Object awaitResult(SuspendContinuation continuation);

}
