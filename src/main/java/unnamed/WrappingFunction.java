/*
 * Transformer whose apply casts its argument to Observable2 and passes it to wrap, which
 * dispatches a DispatchTask carrying a PublisherWrapper around that publisher.
 */
package unnamed;

public class WrappingFunction implements Transformer5 {
    public Dispatcher dispatcher;

    public WrappingFunction(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Observable2 wrap(final Observable2 publisher) {
        dispatcher.dispatch(new DispatchTask(new PublisherWrapper(publisher), 1));
        // Never returns normally
        throw null;
    }
    
    @Override
    public Object apply(final Object object) {
        return this.wrap((Observable2)object);
    }
}
