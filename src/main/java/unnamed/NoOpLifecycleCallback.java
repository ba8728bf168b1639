/*
 * Implements both lifecycle callbacks as empty methods that do nothing.
 */
package unnamed;

public final class NoOpLifecycleCallback implements LifecycleCallback
{
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
