/*
 * No-op Callbacks implementation that accepts both events and ignores them.
 */
package unnamed;

public final class EmptyCallbacks implements Callbacks {

	@Override
	public final void onEventA() {
	}

	@Override
	public final void onEventB() {
	}
}
