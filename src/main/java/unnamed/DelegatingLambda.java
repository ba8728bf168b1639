/*
 * Adapts a ZeroArgFunction into a Kotlin Lambda and returns the supplier's result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Function0 that forwards to the wrapped function.
public final class DelegatingLambda extends Lambda implements bZ {

	public final ZeroArgFunction supplier;

	public DelegatingLambda(ZeroArgFunction supplier) {
		// Arity zero matches invoke taking no arguments.
		super(0);
		this.supplier = supplier;
	}

	@Override
	public final Object invoke() {
		return supplier.invoke();
	}
}
