package unnamed;

/**
 * Starts sharing eagerly.
 * Sharing is started immediately and never stops.
 */
public final class EagerlySharingStarted implements SharingStarted {

    @Override
    public Collector command(Observable subscriptionCount) {
        // Emits one START and never STOP, ignoring subscriptionCount.
        return FlowKt.flowOf(SharingCommand.START);
    }

    @Override
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
