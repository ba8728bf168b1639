/*
 * Zero-argument lambda, shared through a singleton, that creates a fresh empty MutableLiveData on
 * every invoke.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderLambda extends Lambda implements Function0 {
    public static final ProviderLambda INSTANCE = new ProviderLambda();

    public ProviderLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
