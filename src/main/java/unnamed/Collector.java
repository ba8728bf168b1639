package unnamed;

public interface Collector {
    /**
     * Takes the Continuation explicitly, the compiled form of a suspending collect.
     */
    Object collect(FlowCollector flowCollector, Continuation continuation);
}
