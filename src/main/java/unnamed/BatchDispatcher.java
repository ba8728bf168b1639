/*
 * Dispatches every stored record in one pass: start hands postDispatch to the executor,
 * postDispatch passes dispatchAll to the task queue's run, and dispatchAll loads all records from
 * the store and sends each to the sink with the argument 1.
 */
package unnamed;

import java.util.concurrent.Executor;

public class BatchDispatcher {
    public final Executor executor;
    public final RecordStore source;
    public final ItemSink sink;
    public final TaskQueue queue;

    public BatchDispatcher(Executor executor, RecordStore source, ItemSink sink, TaskQueue queue) {
        this.executor = executor;
        this.source = source;
        this.sink = sink;
        this.queue = queue;
    }

    public void start() {
        executor.execute(this::postDispatch);
    }

    public final void postDispatch() {
        queue.run(this::dispatchAll);
    }

    public final Object dispatchAll() {
        Iterable<Item2> items = source.loadAll();
        for (Item2 item : items) {
            sink.dispatch(item, 1);
        }
        return null;
    }
}
