/*
 * A one-argument Kotlin function that ignores its argument, launches a StoreUpdateTask for the
 * store and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleHandler extends Lambda implements Function1 {
    public final SettingsStore store;

    public ToggleHandler(SettingsStore store) {
        // Passes 1 to Lambda as this function's arity.
        super(1);
        this.store = store;
    }

    // Launches the store update in the store's scope.
    @Override
    public final Object invoke(Object value) {
        Coroutines.launch(ViewModelScopes.scopeOf(store), null, null, new StoreUpdateTask(null, store), 3, null);
        return Unit.INSTANCE;
    }
}
