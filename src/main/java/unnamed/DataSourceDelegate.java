/*
 * Forwards every DataSource3 call to a wrapped instance, so a subclass can override only the calls
 * it needs to change and inherit the rest. The wrapped instance is fixed at construction and is
 * public. No method adds state or logic beyond passing arguments in and results back.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class DataSourceDelegate implements DataSource3 {
    /**
     * Target of all forwarded calls. Nothing checks it for null, so a null here throws
     * NullPointerException at the first forwarded call.
     */
    public final DataSource3 delegate;

    public DataSourceDelegate(DataSource3 delegate){
        this.delegate = delegate;
    }

    @Override
    public int getSize() {
        return delegate.getSize();
    }

    @Override
    public Set getKeys() {
        return delegate.getKeys();

    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    /**
     * Returns the wrapped source's own delegate, not the wrapped source itself, so the result is
     * never this wrapper or the object it directly wraps.
     */
    @Override
    public DataSource3 getDelegate() {
        return delegate.getDelegate();
    }

    @Override
    public int getVersion() {
        return delegate.getVersion();
    }

    @Override
    public void load(Executor executor, Callback callback) {
        delegate.load(executor, callback);
    }

    @Override
    public Result2 getConfig() {
        return delegate.getConfig();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public List getItems(int startPosition) {
        return delegate.getItems(startPosition);
    }

    @Override
    public int getOffset(int startPosition) {
        return delegate.getOffset(startPosition);
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public Settings2 getOptions() {
        return delegate.getOptions();
    }

    @Override
    public Metrics getMetrics() {
        return delegate.getMetrics();
    }

    @Override
    public List getRange(int startPosition) {
        return delegate.getRange(startPosition);
    }

    @Override
    public void register(Callback callback) {
        delegate.register(callback);
    }
}
