/*
 * Wraps a source so that its outcome is handed on through a mapper. subscribeActual subscribes the
 * source with a MapObserver. On success or error the observer stores the outcome in a field,
 * passes itself as a Runnable to mapper, and keeps what mapper returns in its own reference slot
 * via DisposableHelper.replace. When run is invoked later it forwards the stored outcome
 * downstream, so mapper receives the observer rather than the value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleMap extends Single {
    public final SingleSource source;

    public final Function mapper;

    public SingleMap(SingleSource source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(final SingleObserver t) {
        source.subscribe(new MapObserver(t, mapper));
    }

    /**
     * Extends AtomicReference so that the observer itself holds the Disposable that dispose acts
     * on, first the upstream one and then whatever mapper returns.
     */
    public static final class MapObserver extends AtomicReference implements SingleObserver, Disposable, Runnable {

        public Object value;
        public Throwable error;

        public final SingleObserver downstream;

        public final Function mapper;

        public MapObserver(SingleObserver t, Function mapper) {
            this.downstream = t;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onError(Throwable e) {
            // The field is written before mapper runs so that run can see it; a non-null error
            // makes run take the onError path.
            error = e;
            DisposableHelper.replace(this, mapper.apply(this));
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream receives this observer as its Disposable only when validate accepts d.
            if (DisposableHelper.validate(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            this.value = value;
            DisposableHelper.replace(this, mapper.apply(this));
        }

        // Delivers the stored error or value downstream.
        @Override
        public void run() {
            Throwable ex = error;
            // The error is checked first, and only a null error leads to onSuccess with the stored
            // value.
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }
    }
}
